package com.daltedex.smartdialer.hometown.interfaces;

import com.daltedex.smartdialer.hometown.module.SheetItem;

public interface ISheetItemClickListener {
    void onSheetItemClick(SheetItem sheetItem);
}
