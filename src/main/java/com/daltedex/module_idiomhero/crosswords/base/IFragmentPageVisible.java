package com.daltedex.module_idiomhero.crosswords.base;

public interface IFragmentPageVisible {
    void onFragmentVisible();

    void onFragmentInvisible();
}
