/*
 * Copies an audio file into a fixed folder on external storage, finds or inserts its MediaStore
 * audio row, and points ringtone settings at that row's content Uri. The contact variant of
 * setRingtone writes the Uri into each listed contact's CUSTOM_RINGTONE column. The two-argument
 * setRingtone and setRingModuletone make it the device default through RingtoneManager and
 * RingtoneSettingHelper. Each setter runs createDir and copyFileToDir first, then rebuilds the
 * copy's path as folder + "/" + source name for the MediaStore lookup. Failures in copying,
 * MediaStore access and the default-ringtone writes are caught and returned as false.
 */
package com.daltedex.module_callershow.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.utils.callershow.CallerShowUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SetRingtoneUtil {

	//目录已存在
	public static final int FLAG_EXISTS = 2;

	//目录创建失败
	public static final int FLAG_FAILED = 3;

	//目录创建成功
	public static final int FLAG_SUCCESS = 1;

	//父目录路径
	private static final String CALLER_SHOW_RINGTONE_DIR_NAME = "caller_show_ringtone";

	//MX4铃声特殊经过特殊修改了目录名字
	private static final String MEIZU_CALLER_SHOW_RINGTONE_DIR_NAME = "Ringtones";

	private static final String TAG = "SetRingtoneUtil";

	/**
	 * Resolved once when the class loads, from the external storage root, so it stays fixed for
	 * the life of the process; this is the default copy target.
	 */
	private static final String CALLER_SHOW_RINGTONE_PATH = Environment.getExternalStorageDirectory().getPath() + "/" +
			CALLER_SHOW_RINGTONE_DIR_NAME;

	/**
	 * Chosen only when Build.MODEL contains M463C and the SDK is exactly KITKAT; it sits under the
	 * same external root.
	 */
	private static final String MEIZU_CALLER_SHOW_RINGTONE_PATH = Environment.getExternalStorageDirectory().getPath() + "/" +
			MEIZU_CALLER_SHOW_RINGTONE_DIR_NAME;

	/**
	  *
	 * 为来电秀指定联系人设置个性化铃声
	 * */
	public static boolean setRingtone(Context context, String path, String titleStr, List<ContactModel> contactModels){
        // Checks run in this order: context, source file, then the system-modify permission; a
        // missing permission opens the permission activity and returns false before anything is
        // copied.
        if(context == null){
            return false;
        }
		if (!FileUtils.isFileExists(new File(path))) {
        	TLog.e(TAG,"File=null");
            return false;
        }

		if (!CallerShowUtils.checkSysModifyPermission(context)) {
			AccessibilityPermissionProcessHaiLaiDianActivity.starter(context);
			return false;
		}
		String head;
		if(Build.MODEL.contains("M463C") && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
			//魅族MX4特殊处理
			head = MEIZU_CALLER_SHOW_RINGTONE_PATH;
		}else{
			head = CALLER_SHOW_RINGTONE_PATH;
		}

		// The return value of createDir is ignored; a failed copy ends the call with false.
		createDir(head);
		if (!copyFileToDir(path, head)) {
			TLog.e(TAG, "copy failed:" + path);
			return false;
		}
		// Rebuilds the copy's location the same way copyFileToDir names it, e.g. path
		// /sdcard/dl/song.mp3 gives <external root>/caller_show_ringtone/song.mp3.
		String filePathInExSDCard = head + "/" + new File(path).getName();
		File file = new File(filePathInExSDCard);
		String filePath = file.getAbsolutePath();

		ContentValues values;
		values = new ContentValues();
		// These values are used only when no MediaStore row matches; this variant flags the file
		// as a ringtone only, not as notification, alarm or music.
		values.put(MediaStore.MediaColumns.DATA, filePath);
		values.put(MediaStore.MediaColumns.TITLE, titleStr);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		// getContentUriForPath picks the external audio table for paths under external storage and
		// the internal one otherwise; the same table is queried and inserted into.
		Uri ringtoneUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		Cursor cursor = null;
		String deleteId = "";
		String sharePath = "";
		try{
			cursor = context.getContentResolver().query(ringtoneUri, null, MediaStore.MediaColumns.DATA + "=?",
					new String[]{filePathInExSDCard}, null);
			// When several rows share the DATA path, only the first row's _ID is taken.
			if(cursor != null && cursor.moveToFirst()){
				deleteId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			}
			TLog.i(TAG, "deleteId:" + deleteId);

			//已存在则复用，否则插入新的铃声
			if(!TextUtils.isEmpty(deleteId)){
				// An existing row is reused as is, without updating its title or flags; its Uri is
				// the table Uri plus "/" plus the _ID, e.g. _ID 42 appends /42.
				sharePath = ringtoneUri.toString() + "/" + deleteId  ;
			}else {
				Uri newUri = context.getContentResolver().insert(ringtoneUri, values);
				// If insert returns null, toString throws here and the catch below turns it into
				// false.
				sharePath = newUri.toString();
			}

		}catch (Exception e){
			TLog.e(TAG, "Exception:" + e.getMessage());
			TLog.printStackTrace(e);
			return false;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		final String finalRingtoneUri = sharePath;
		TLog.i(TAG, "file path is :"+finalRingtoneUri);

		//为指定的联系人设置个性化铃声
		for (ContactModel contactModel : contactModels) {
			ContentValues cv = new ContentValues();
			cv.put(ContactsContract.Contacts.CUSTOM_RINGTONE, finalRingtoneUri);
			// Addresses the aggregate contact row by getContactId, not a raw contact or phone row.
			Uri phoneUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,  contactModel.getContactId());
			context.getContentResolver().update(phoneUri, cv, null, null);
		}
		return true;
	}

	/**
	 * @param contactId 联系人id
	 */
	private static Uri contactHasCustomRingtone(int contactId) {
		// Reads the one contact row through CallerEntry's application context; the first non-null
		// CUSTOM_RINGTONE is parsed and returned, otherwise null, and the cursor is closed on both
		// exits.
		Uri phoneUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,  contactId);
		String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.CUSTOM_RINGTONE};
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		Cursor cursor = CallerEntry.getAppContext().getContentResolver().query(phoneUri, projection, selection, selectionArgs, sortOrder);
		while(cursor.moveToNext()){
			String ringtone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
			if (ringtone != null) {
				cursor.close();
				return Uri.parse(ringtone);
			}
		}
		cursor.close();
		return null;
	}

	/**
	 * 将本地手机铃声文件copy到SD卡指定路径,默认文件不在sd卡，来电秀下载的文件在sd卡
	 * @param path 铃声文件绝对路径
	 * @param titleStr 铃声标题
	 * @return 是否设置成功,成功为true,否则false
	* */
	public static boolean setRingtone(Context context, String path, String titleStr){
        if(context == null){
            return false;
        }
		if (!FileUtils.isFileExists(new File(path))) {
        	TLog.e(TAG,"File=null");
            return false;
        }

        TLog.e(TAG, "freeline");
		String head;
		if(Build.MODEL.contains("M463C") && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
			//魅族MX4特殊处理
			head = MEIZU_CALLER_SHOW_RINGTONE_PATH;
		}else{
			head = CALLER_SHOW_RINGTONE_PATH;
		}

		createDir(head);
		if (!copyFileToDir(path, head)) {
			TLog.e(TAG, "copy failed:" + path);
			return false;
		}
		String filePathInExSDCard = head + "/" + new File(path).getName();

		// Here the permission is checked after the copy, so the copy already sits in the folder
		// when a missing permission ends the call with false.
		if (!CallerShowUtils.checkSysModifyPermission(context)) {
			AccessibilityPermissionProcessHaiLaiDianActivity.starter(context);
			return false;
		}

        TLog.i(TAG, "file path is :"+filePathInExSDCard);
        File file = new File(filePathInExSDCard);
        ContentValues values;
        values = new ContentValues();
        // These values serve both the insert and the update of an existing row, and here the file
        // is also flagged as notification, alarm and music.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, titleStr);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
		Uri ringtoneUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		Cursor cursor = null;
		String deleteId = "";
        Uri newUri = null;
		try{
			cursor = context.getContentResolver().query(ringtoneUri, null, MediaStore.MediaColumns.DATA + "=?",
					new String[]{filePathInExSDCard}, null);
			if(cursor != null && cursor.moveToFirst()){
				deleteId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			}
			TLog.e(TAG, "deleteId:" + deleteId);

			//如果之前设置过个性化铃声，就复用之前的铃声记录
			if (!TextUtils.isEmpty(deleteId)) {
				// When a row matches, rows with this DATA path are overwritten and the update
				// count is only logged; the returned Uri is built from the first matched _ID.
				TLog.e(TAG, "update back:" + context.getContentResolver().update(ringtoneUri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}));
				newUri = Uri.parse(ringtoneUri.toString() + "/" + deleteId);
			} else {
				//否则插入新的铃声
				newUri = context.getContentResolver().insert(ringtoneUri, values);
			}

        }catch (Exception e){
            TLog.e(TAG, "Exception:" + e.getMessage());
            TLog.printStackTrace(e);
            return false;
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

		if (null != newUri) {
			try {
				// Sets the default for TYPE_RINGTONE, then for types 8 and 128, then passes the
				// same Uri string to RingtoneSettingHelper; an exception at any step returns false
				// even though the earlier steps have already been written.
				RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
				RingtoneManager.setActualDefaultRingtoneUri(context, 8, newUri);
				RingtoneManager.setActualDefaultRingtoneUri(context, 128, newUri);
				//设置来电铃音到双卡2
				RingtoneSettingHelper.applyRingtoneToSim2(context.getContentResolver(),newUri.toString());
			} catch (Exception e) {
				TLog.printStackTrace(e);
				TLog.i(TAG, "设置来电铃声异常 结果大概率可能成功=>>" + titleStr);
				return false;
			}
			TLog.i(TAG, "设置来电铃声成功=>>" + titleStr);
			return true;
		}
		TLog.e(TAG, "newUri=null");
		return false;
	}

	/**
	 * 将铃声设置成电话模块默认铃声。
	 * @param context 上下文
	 * @param path 待设置的铃声文件路径
	 * @return 设置是否成功
	 * */
	public static boolean setRingModuletone(Context context, String path, String titleStr){
		// Same flow as the two-argument setRingtone but with no system-modify permission check, so
		// a failure of the settings writes below shows up only as a caught exception and a false
		// result.
		if(context == null){
			return false;
		}
		if (!FileUtils.isFileExists(new File(path))) {
			TLog.e(TAG,"File=null");
			return false;
		}

		TLog.e(TAG, "freeline");
		String head;
		if(Build.MODEL.contains("M463C") && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
			//魅族MX4特殊处理
			head = MEIZU_CALLER_SHOW_RINGTONE_PATH;
		}else{
			head = CALLER_SHOW_RINGTONE_PATH;
		}

		createDir(head);
		if (!copyFileToDir(path, head)) {
			TLog.e(TAG, "copy failed:" + path);
			return false;
		}
		String filePathInExSDCard = head + "/" + new File(path).getName();
		TLog.i(TAG, "file path is :"+filePathInExSDCard);
		File file = new File(filePathInExSDCard);
		ContentValues values;
		values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, titleStr);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, true);
		Uri ringtoneUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		Cursor cursor = null;
		String deleteId = "";
		Uri newUri = null;
		try{
			cursor = context.getContentResolver().query(ringtoneUri, null, MediaStore.MediaColumns.DATA + "=?",
					new String[]{filePathInExSDCard}, null);
			if(cursor != null && cursor.moveToFirst()){
				deleteId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			}
			TLog.e(TAG, "deleteId:" + deleteId);

			//如果之前设置过个性化铃声，就复用之前的铃声记录
			if (!TextUtils.isEmpty(deleteId)) {
				TLog.e(TAG, "update back:" + context.getContentResolver().update(ringtoneUri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}));
				newUri = Uri.parse(ringtoneUri.toString() + "/" + deleteId);
			} else {
				//否则插入新的铃声
				newUri = context.getContentResolver().insert(ringtoneUri, values);
			}

		}catch (Exception e){
			TLog.e(TAG, "Exception:" + e.getMessage());
			TLog.printStackTrace(e);
			return false;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (null != newUri) {
			try {
				RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
				RingtoneManager.setActualDefaultRingtoneUri(context, 8, newUri);
				RingtoneManager.setActualDefaultRingtoneUri(context, 128, newUri);
				//设置来电铃音到双卡2
				RingtoneSettingHelper.applyRingtoneToSim2(context.getContentResolver(),newUri.toString());
			} catch (Exception e) {
				TLog.printStackTrace(e);
				TLog.i(TAG, "设置来电铃声异常 结果大概率可能成功=>>" + titleStr);
				return false;
			}
			TLog.i(TAG, "设置来电铃声成功=>>" + titleStr);
			return true;
		}
		TLog.e(TAG, "newUri=null");
		return false;
	}


	/**
	 * 	把 srcdir 文件 copy 到 sddir 目录下
	 * 	@param srcdir 源文件路径
	 *	@param sddir 目标目录
	 * */
	public static boolean copyFileToDir(String srcdir, String sddir) {
		// mkdir creates only the last folder level; if a parent is missing, opening the output
		// stream fails and the method returns false.
		File outDir = new File(sddir);
		if (!outDir.exists()) {
			outDir.mkdir();
		}
		String outFile = sddir + "/"
				+ new File(srcdir).getName();
		try {
			// When the source already lies in the target folder it returns true without copying,
			// because opening a FileOutputStream on the same file would truncate it before it is
			// read.
			if (new File(srcdir).getCanonicalPath().equals(new File(outFile).getCanonicalPath())) {
				return true;
			}
			InputStream fis = new FileInputStream(srcdir);
			OutputStream fos = new FileOutputStream(outFile);

			int count = 0;
			byte[] buf = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1 at end of file; an existing file of
			// the same name is overwritten.
			while ((count = fis.read(buf)) > 0) {
				fos.write(buf, 0, count);
			}
			fis.close();
			fos.close();
			return true;
		} catch (Exception e) {
			TLog.e(TAG, "copy Exception:" + e.getMessage());
			TLog.printStackTrace(e);
			return false;
		}
	}

	/**
	 * 创建单个目录
	 * @params   dirPath 目录的名称
	 * @return 1：目录创建成功；2：目录已存在；3：目录创建失败
	 */
	public static int createDir(String dirPath) {
		File file = new File(dirPath);
		// Any existing entry at this path counts, even a plain file, and yields FLAG_EXISTS.
		if (file.exists()) {
			// 目录存在
			Log.w(TAG, "The directory [ " + dirPath
					+ " ] has already exists");
			return FLAG_EXISTS;
		}
		// 创建目录
		if (!dirPath.endsWith(File.separator)) {
			//如果没有尾部路径分隔符，添加路径分隔符
			dirPath = dirPath + File.separator;
		}
		// mkdirs also creates missing parent folders, unlike the mkdir in copyFileToDir.
		if (file.mkdirs()) {
			// 目录创建成功
			TLog.i(TAG, "create directory [ " + dirPath
					+ " ] success");
			return FLAG_SUCCESS;
		} else {
			// 目录创建失败
			Log.e(TAG, "create directory [ " + dirPath
					+ " ] failed");
			return FLAG_FAILED;
		}
	}
}
