package com.daltedex.smartdialer.v6.ringtone.datasource;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.ThreadExecutor;
import com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseManager {

    private static final String[] projection = new String[] { b.a(""), b.a(""),b.a(""), b.a(""),b.a(""),b.a(""),b.a(""),b.a(""),b.a("")};
    private static final int[] types = new int[] { Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_INTEGER, Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_INTEGER};


    public static Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(b.a(""));

        return builder.query(DatabaseHelper.getInstance().getReadableDatabase(), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    public static long insert(ContentValues values) {
        final SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

        return db.insertOrThrow(b.a(""), null, values);

    }

    public static int delete(String where, String[] whereArgs) {

        final SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

        return db.delete(b.a(""), where, whereArgs);

    }

    public static void update(ContentValues values, String where, String[] whereArgs) {

        final SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        db.update(b.a(""), values, where, whereArgs);

    }


    @SuppressLint("InlinedApi")
    public static List<ShowRingModel.ResultBean.DataBean> getRingtoneList() {
        Cursor cursor = null;
        final DatabaseColumnHelper helper = new DatabaseColumnHelper(projection, types);
        List<ShowRingModel.ResultBean.DataBean> list = new ArrayList<>();
        try {
            cursor = query(projection, null,null,null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final ShowRingModel.ResultBean.DataBean bean = beanConvertToData(getDataFromCursor(helper, cursor));
                    list.add(bean);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            TLog.printStackTrace(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }

            } catch (Exception e) {
                TLog.printStackTrace(e);
            }

        }
        Collections.reverse(list);
        return list;
    }

    @SuppressLint("InlinedApi")
    public static List<RingtoneBean> getRingtone() {
        Cursor cursor = null;
        final DatabaseColumnHelper helper = new DatabaseColumnHelper(projection, types);
        List<RingtoneBean> list = new ArrayList<>();
        try {
            cursor = query(projection, null,null,null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final RingtoneBean bean = getDataFromCursor(helper, cursor);

                    list.add(bean);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            TLog.printStackTrace(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }

            } catch (Exception e) {
                TLog.printStackTrace(e);
            }

        }
        return list;
    }





    @SuppressLint("InlinedApi")
    public static List<RingtoneBean> getRingtoneById(String showId) {
        Cursor cursor = null;
        final DatabaseColumnHelper helper = new DatabaseColumnHelper(projection, types);
        List<RingtoneBean> list = new ArrayList<>();
        try {
            cursor = query(projection,  b.a(""),new String[]{showId},null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final RingtoneBean bean = getDataFromCursor(helper, cursor);

                    list.add(bean);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            TLog.printStackTrace(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }

            } catch (Exception e) {
                TLog.printStackTrace(e);
            }

        }
        return list;
    }


    private static RingtoneBean getDataFromCursor(DatabaseColumnHelper helper, Cursor cursor) {
        RingtoneBean bean = new RingtoneBean();
        bean.showId = helper.getString(cursor,b.a(""),"");
        bean.url = helper.getString(cursor,b.a(""),"");
        bean.urlHead = helper.getString(cursor,b.a(""),"");
        bean.name = helper.getString(cursor,b.a(""),"");
        bean.author = helper.getString(cursor,b.a(""),"");
        bean.playCount = helper.getInt(cursor,b.a(""),0);
        bean.nickName = helper.getString(cursor,b.a(""),"");
        bean.ringDesc = helper.getString(cursor,b.a(""),"");
        bean.duration = helper.getInt(cursor,b.a(""),0);
        return bean;
    }

    public static void saveOrUpdate(ShowRingModel.ResultBean.DataBean bean){
        if (bean == null){
            return;
        }
        final RingtoneBean ringtoneBean = dataConvertToBean(bean);
        ContentValues values = new ContentValues();
        values.put(b.a(""), ringtoneBean.showId);
        values.put(b.a(""), ringtoneBean.url);
        values.put(b.a(""), ringtoneBean.urlHead);
        values.put(b.a(""), ringtoneBean.name);
        values.put(b.a(""), ringtoneBean.author);
        values.put(b.a(""), ringtoneBean.playCount);
        values.put(b.a(""), ringtoneBean.nickName);
        values.put(b.a(""), ringtoneBean.ringDesc);
        values.put(b.a(""), ringtoneBean.duration);

        if (ringCollected(ringtoneBean.showId)){
            update(values,  b.a(""),new String[]{ringtoneBean.showId});
        }else{
            values.put(b.a(""), ringtoneBean.showId);
            insert(values);
        }

    }

    public static void delete(ShowRingModel.ResultBean.DataBean bean){
        if (bean == null){
            return;
        }
        final RingtoneBean ringtoneBean = dataConvertToBean(bean);
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                delete(b.a(""),new String[]{ringtoneBean.showId});
            }
        });


    }


    public static boolean ringCollected(String showid){
        List<RingtoneBean> ringtoneBeen = getRingtoneById(showid);
        return ringtoneBeen.size() > 0;
    }


    private static RingtoneBean dataConvertToBean(ShowRingModel.ResultBean.DataBean bean){
        if (bean == null){
            return null;
        }
        RingtoneBean ringtoneBean = new RingtoneBean();
        ringtoneBean.showId = bean.getShow_id();
        ringtoneBean.url = bean.getUrl();
        ringtoneBean.urlHead = bean.getUrl_head();
        ringtoneBean.name = bean.getName();
        ringtoneBean.author = bean.getAuthor();
        ringtoneBean.playCount = bean.getPlay_count();
        ringtoneBean.nickName = bean.getNick_name();
        ringtoneBean.ringDesc = bean.getRing_desc();
        ringtoneBean.duration = bean.getDuration();
        return ringtoneBean;
    }

    private static ShowRingModel.ResultBean.DataBean beanConvertToData(RingtoneBean bean){
        if (bean == null){
            return null;
        }
        ShowRingModel.ResultBean.DataBean data = new ShowRingModel.ResultBean.DataBean();
        data.setShow_id(bean.showId);
        data.setUrl(bean.url);
        data.setUrl_head(bean.urlHead);
        data.setName(bean.name);
        data.setAuthor(bean.author);
        data.setPlay_count(bean.playCount);
        data.setNick_name(bean.nickName);
        data.setRing_desc(bean.ringDesc);
        data.setDuration(bean.duration);
        return data;
    }


}
