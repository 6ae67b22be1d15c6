package com.daltedex.module_idiomhero.crosswords;

public interface WordMapClickListener {
    void onClick(int x, int y);
}
