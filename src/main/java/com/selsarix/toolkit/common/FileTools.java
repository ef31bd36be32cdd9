/*
 * Static file helpers built on java.io.File and Android APIs: deleting a file, a directory tree or
 * the files with a name suffix, copying from disk or from the app's assets, moving, renaming,
 * existence and size checks, a free-space check, and a permission change run as a shell command.
 * Both copy methods write to a sibling ".temp" path and then hand it to renameFile. moveFile
 * chains copyFile and then deleteFile. deleteDir recurses through itself and deleteFile. No state
 * is shared beyond the log tag, and readFileByLines alone needs an instance.
 */
package com.selsarix.toolkit.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.toolkit.Android.CmdFunction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class FileTools {

	
	private static final String TAG = "FileTools";
	
	
	/**
	 * A path that is missing or names a directory counts as success and returns true. Only an
	 * existing regular file whose delete fails gives false.
	 */
	public static boolean deleteFile(String path){
		ProxyLog.info(TAG,"deleteFile: start del file "+path);
		boolean mRet = false;
		File mFile = new File(path);
		if(mFile.isFile() && mFile.exists()){
			mRet = mFile.delete();
			ProxyLog.info(TAG,"del single file " + path + " ret = " + mRet);
		}else{
			ProxyLog.info(TAG,"file "+path+"is not exists");
			mRet = true;
		}
		return mRet;
	}
	
	
	 /**
     *获取到文件名或者是目录名
     *
     * @param path
     */

	public static String getFileNameFromPath(String path){
		
		if(path == null){
			return  null;
		}
		// With no slash, lastIndexOf gives -1 and substring(0) returns the whole path. A trailing
		// slash yields an empty name, e.g. "a/b/" gives "".
		int index = path.lastIndexOf("/");
		return path.substring(index+1,path.length());
	}		
	
	
	
	public static boolean renameFile(String oldPath, String newPath) {
		
		File oldFile = null;
		File newFile = null;
		// A null oldPath throws NullPointerException here. Equal paths are refused with false
		// before renameTo is tried.
		if (!oldPath.equals(newPath)) {
			oldFile = new File(oldPath);
			newFile = new File(newPath);


			if (oldFile.renameTo(newFile)) {
				ProxyLog.debug(TAG, "renameFile success.oldPath:"+oldPath+"  newPath:"+newPath);
				return true;
			}else {
				ProxyLog.debug(TAG, "renameFile fail.oldPath:"+oldPath+"  newPath:"+newPath);
				return false;
			}


		}else {
			ProxyLog.debug(TAG, "renameFile fail.");
			return false;
		}

	}

	
	/***
	 * 复制单个文件
	 * @param oldPath String 原文件路径 如：c:/fqf.txt
	 * @param newPath String 复制后路径 如：f:/fqf.txt
	 * @return boolean
	 */
	public  static  boolean copyFile(String oldPath, String newPath) {
		ProxyLog.info(TAG,"===== copyFile in =====");
		boolean ret = false;
		// The target is only reached through the final rename, e.g. "/data/x.bin" is first written
		// as "/data/x.bin.temp".
		String tempPath = newPath + ".temp";
		try {
			int byteread = 0;
			File oldfile = new File(oldPath);
			File newfile = new File(tempPath);
			// A missing source leaves ret false and nothing is logged or created.
			if (oldfile.exists()) { //文件存在时
				
				if(newfile.exists()){
					newfile.delete();
				}
				
				ProxyLog.info(TAG,"start copyFile from "+oldfile.getAbsolutePath()+" ------> "+newfile.getAbsolutePath());
				InputStream inStream = new FileInputStream(oldPath); //读入原文件
				FileOutputStream fs = new FileOutputStream(tempPath);
				byte[] buffer = new byte[1444];
				while ( (byteread = inStream.read(buffer)) != -1) {
					// Only byteread bytes are written, so the last partial chunk is not padded
					// with stale buffer contents.
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
				
				// the result of the rename does not change the return value
				FileTools.renameFile(tempPath, newPath);
				ret = true;
				
			}
		}       
		catch (Exception e) {
			// Any exception gives false. A partly written temp file may stay behind.
			ret = false;
			ProxyLog.warn(TAG,"del single file had error...");
			e.printStackTrace();

		}
		
		return ret;

	}
	
	
	/**
	 * Copies the asset at fileAdress, a path inside the app's assets, to outFileName via a ".temp"
	 * file. True is returned once the loop ends and the streams close, whatever renameFile
	 * reports. Only IOException is caught.
	 */
	public static boolean copyAssertFile(Context context, String outFileName, String fileAdress){
		AssetManager assetManager = context.getAssets();
		String tempPath = outFileName + ".temp";
		boolean ret = false;
		ProxyLog.info(TAG, "DesFilePath--" + outFileName + "##ApkSrcPath--" +
			fileAdress);
		InputStream in = null;
		FileOutputStream fos = null;
		File f = null;
		try {
			f = new File(tempPath);
			if(f.exists()) {
				f.delete();
			}
			in = assetManager.open(fileAdress);
			
			fos = new FileOutputStream(tempPath);
			byte temp[] = new byte[1444];
			int i = 0;
			while ((i = in.read(temp)) != -1) {
				fos.write(temp, 0, i);
			}
			
			FileTools.renameFile(tempPath, outFileName);
			fos.flush();
			fos.close();
			in.close();
			ret = true;
			
		} catch (IOException e) {
			ret = false;
			e.printStackTrace();
		}
		
		return ret;
	}
	
	
	
	
	/**
	 * 删除文件夹
	 */
	public static boolean deleteDir(String dirPath){
		boolean ret = false;
		if(!dirPath.endsWith(File.separator)){
			dirPath = dirPath + File.separator;
		}
		File file = new File(dirPath);
		
		// Unlike deleteFile, a missing path or a non-directory returns false here.
		if(file.exists() == false || file.isDirectory() == false){
			ProxyLog.info(TAG, "del dir fail "+dirPath+" by dir not exists");
			return false;
		}
		
		File[] files = file.listFiles();
		
		boolean chileRet = false;
		
		// Children go depth-first: files through deleteFile and subdirectories by recursion. The
		// first failure stops the loop, and the directory itself is then kept. An empty or
		// unlistable directory goes straight to deleting itself.
		if(files != null && files.length > 0){
			for(File tmp : files){
				boolean delRet = true;
				if(tmp.isFile()){
					delRet = deleteFile(tmp.getAbsolutePath());
				}else{
					delRet = deleteDir(tmp.getAbsolutePath());
				}
				
				chileRet = delRet;
				if(delRet == false){
					break;
				}
			}
		}else{
			chileRet = true;
		}
		
		if(chileRet == false){
			ProxyLog.info(TAG, "del dir fail");
			
		}else{
			if(file.delete()){
				ProxyLog.info(TAG, "del dir "+dirPath+" success!");
				ret = true;
			}else{
				ProxyLog.warn(TAG, "del dir "+dirPath+" fail!");
			}
		}
		
		return ret;
	}
	
	/**
	 * 删除文件夹里面的单个文件
	 */
	public static boolean deleteDirFileWithEndFlag(String dirPath, String flag){
		ProxyLog.info(TAG,"dir = "+dirPath);
		ProxyLog.info(TAG,"flag = "+flag);
		if(dirPath == null || dirPath.isEmpty()){
			ProxyLog.info(TAG,"deleteDirFileWithEndFlag: false by dir is null");
			return false;
		}
		boolean ret = false;
		if(!dirPath.endsWith(File.separator)){
			dirPath = dirPath + File.separator;
		}
		File file = new File(dirPath);
		
		if(file.exists() == false || file.isDirectory() == false){
			ProxyLog.info(TAG, "deleteDirFileWithEndFlag dir fail "+dirPath+" by dir not exists!");
			return false;
		}
		
		File[] files = file.listFiles();
		// Unlike deleteDir, a null listing is treated as failure rather than as an empty
		// directory.
		if(files == null){
			ProxyLog.debug(TAG, "files = null,deleteDirFileWithEndFlag dir fail");
			return false;
		}	
		boolean chileRet = true;
		
		if(files.length != 0){
			// the result reflects the last matching file that was deleted
			for(File tmp : files){
				if(tmp.isFile() && tmp.getName().endsWith(flag)){
					boolean delRet = deleteFile(tmp.getAbsolutePath());
					chileRet = delRet;
				}
			}
		}
		
		if(chileRet == false){
			ProxyLog.info(TAG, "deleteDirFileWithEndFlag dir fail");
		}else{
			ProxyLog.info(TAG, "deleteDirFileWithEndFlag dir "+dirPath+" success!");
			ret = true;
		}
		return ret;
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean checkFileMd5(String filePath, String targetMd5) {
		// An empty path or empty expected hash returns false without touching the file. A null
		// targetMd5 throws here. The comparison itself is left to MD5Tools.checkMD5.
		if (filePath==null || filePath.isEmpty() || targetMd5.isEmpty()) {
			ProxyLog.warn(TAG,"checkFileMd5 filePath == null || filePath.isEmpty() || targetMd5.isEmpty()");
			return false;
		}
		return MD5Tools.checkMD5(targetMd5, new File(filePath));
	}
	
	
	/**
	 * Lines are joined with no separator, e.g. "ab\ncd" returns "abcd". Each line is also printed
	 * to standard output with its number. On a read error it returns what was gathered so far,
	 * possibly "".
	 */
	public String readFileByLines(String fileName) {
		String token = "";
		File file = new File(fileName);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			int line = 1;
			// 一次读入一行，直到读入null为文件结束
			while ((tempString = reader.readLine()) != null) {
				token = token + tempString;
				// 显示行号
				System.out.println("line " + line + ": " + tempString);
				line++;
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			ProxyLog.warn(TAG,"readFileByLines: is third brand ,file is not find .or check the files path:"+fileName);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return token;
	}
	
	
	/**
	 * 创建文件夹,如果已经存在则直接返回true
	 * @param dirPath 目录路径
	 * @return
	 */
	public static boolean creatDir(String dirPath) {
		
		boolean ret = false;
		if (dirPath==null || dirPath.isEmpty()) {
			return false;
		}
		File dir = new File(dirPath);
		// An existing directory is success. A regular file at the path makes mkdirs return false.
		if (dir.exists() && dir.isDirectory()) {
			ret = true;
		}else {
			ret = dir.mkdirs();
		}
		
		return ret;
	}
	
	public static boolean moveFile(String srcPath,String desPath){
		
		ProxyLog.debug(TAG, "start move file--");
		if(TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(desPath)){
			return false;
		}
		
		ProxyLog.debug(TAG, "moveFile srcPath--"+srcPath+"##desPath---"+desPath);
		// The source is deleted only after a successful copy; the delete result is not checked,
		// and true is returned whenever the copy succeeded.
		if(!copyFile(srcPath, desPath)){
			return false;
		}
		deleteFile(srcPath);
		
		return true;
	}
	
	
	/**判断该文件路径是否存在
	 * 
	 * @param path 文件路径
	 * @return
	 */
	private static boolean isHasPath(String path){
		if(path == null || "".equals(path)){
			return false;
		}
		
		File file = new File(path);
		return file.exists();
	}
	
	public static boolean existFile(String path){
		
		if(path == null || "".equals(path)){
			return false;
		}

		File file = new File(path);
		return file.exists();
	}
	
	
	
	/**
	 * 获取文件大小
	 * @param path
	 * @return
	 */
	public static int getFileSize(String path){
		if(TextUtils.isEmpty(path)){		
			return -1;
		}
		
		File file = new File(path);
		if(file.exists()){		
			FileInputStream is;
			try {
				is = new FileInputStream(file);
				return is.available();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}		
		return -1;
	}
	
	
	
	/**判断是否有足够的空间
	 * 
	 * @param fileSize  文件大小
	 * @param context   上下文
	 * @return
	 */
	public static boolean haveEnoughSpace(long fileSize,Context context){		
		File filesDir = context.getFilesDir();
		StatFs statFs = new StatFs(filesDir.getAbsolutePath());
		long blockSize = statFs.getBlockSize();
		long availableBlock = statFs.getAvailableBlocks();
		long avaliableSize = availableBlock * blockSize;
		return avaliableSize > fileSize;
	}
	
	
	/**修改资源的权限
	 * 
	 * @param resPath
	 * @param privilege  \"777\" 
	 */
	public static void setPrivileges(final String resPath,final String privilege){		
		
		// Nothing runs when the path does not exist or privilege is empty.
		if(isHasPath(resPath) && privilege != null && !"".equals(privilege)){
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {		
					// Builds arguments like " 777 /data/x" with a leading space for the chmod
					// command. The call runs on a new thread, so this method returns before the
					// mode changes and reports no result.
					String cmd = " "+privilege+" "+resPath;
					CmdFunction.execCmd(CmdFunction.LINUX_CMD.LINUX_CMD_CHMOD, cmd);
				}
			}).start();
		}		
	}
	
	
	
}
