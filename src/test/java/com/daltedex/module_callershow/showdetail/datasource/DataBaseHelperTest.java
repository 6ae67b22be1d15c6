package com.daltedex.module_callershow.showdetail.datasource;

import static org.junit.Assert.assertEquals;

import com.daltedex.module_callershow.CallerEntryTest;
import com.daltedex.module_callershow.model.datasource.UsingShowItemManager;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** Which show is in use for a caller: the contact's own, else the default one. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private static final ShowListModel.Data DEFAULT = show(201, "默认");
    private static final ShowListModel.Data SPECIAL = show(202, "专属");
    private ContactModel mContact;

    private static ShowListModel.Data show(int id, String title) {
        ShowListModel.Data data = new ShowListModel.Data();
        data.showId = id;
        data.title = title;
        data.url = "http://127.0.0.1:1/media/show.mp4";
        return data;
    }

    @Before
    public void setUp() {
        CallerEntryTest.init();
        mContact = new ContactModel(7, "李四", "L", "+86 138 0000 2222", new ArrayList<>(Collections.singletonList("010-12345")));
        DataBaseHelper.getInstance().saveCallerShow(DEFAULT, true);
        DataBaseHelper.getInstance().saveContactCallerShow(SPECIAL, Collections.singletonList(mContact));
    }

    @Test
    public void contactNumbersGetTheirShowAndOthersTheDefault() {
        DataBaseHelper db = DataBaseHelper.getInstance();
        assertEquals(202, db.getCallerShowByPhoneNum("13800002222").showId);
        assertEquals(202, db.getCallerShowByPhoneNum("010-12345").showId);
        assertEquals(201, db.getCallerShowByPhoneNum("13900009999").showId);
        assertEquals(202, db.getCallerShowByContactId(7).showId);
        assertEquals(201, db.getCallerShowByContactId(8).showId);
    }

    @Test
    public void settingTheDefaultShowForAContactDropsItsOwnShow() {
        UsingShowItemManager.getInstance().setCurrentUsingShowModel(DEFAULT, Collections.singletonList(mContact));
        assertEquals(201, DataBaseHelper.getInstance().getCallerShowByPhoneNum("13800002222").showId);
        assertEquals("默认", UsingShowItemManager.getInstance().getUsingType(201));
    }
}
