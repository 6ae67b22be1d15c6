package com.daltedex.module_idiomhero.crosswords.dialog.TimeUpDialog;

public interface IGameOverListener {
    void onGameOver();
}
