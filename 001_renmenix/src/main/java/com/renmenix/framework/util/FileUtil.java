/*
 * Lists files under a root path recursively, optionally with directories, keeping only files whose
 * names end in one of the given suffixes. getFileList splits the semicolon-separated filters and
 * hands one shared list to loadFileList, which walks the tree depth-first and appends to it. main
 * prints each result as an index, a path relative to the root and a name.
 */
package com.renmenix.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	protected static boolean isValidFile(String fileName, String[] filter){
		// A null or empty filter accepts every file. Matching is a case-sensitive suffix test, so
		// {".xml", ".java"} accepts "A.java", and an empty entry accepts any name.
		if(filter==null||filter.length==0){
			return true;
		}else{
			for(int i=0; i<filter.length; i++){	
				if(fileName.endsWith(filter[i])){
					return true;
				}
			}
			return false;
		}
	}
	protected static void loadFileList(File file, boolean include_dirs, List file_list, String[] filter){
		if(file.isDirectory()){
			if(file.getParentFile()!=null&&("..".equals(file.getName())
					||".".equals(file.getName()))){
				return;
			}
			// A directory is added before its contents, and the filter is never applied to
			// directories.
			if(include_dirs){
				file_list.add(file);
			}
			File[] files = file.listFiles();
			// listFiles gives null when a directory cannot be read; it is then skipped.
			if(files==null){
				return;
			}
			for(int i=0; i<files.length; i++){
				loadFileList(files[i], include_dirs, file_list, filter);
			}
		}else if(file.isFile()){
			if(isValidFile(file.getName(), filter)){
				file_list.add(file);
			}
		}
	}
	/**
	 * 得到文件列表
	 * @param root_path
	 * @param include_dirs 是否包含目录
	 * @param filters 过滤文件样式，多个用分号分开
	 * @return
	 */
	public static List getFileList(String root_path, boolean include_dirs, String filters){
		String[] filter = StringUtil.split(filters, ";");
		List files = new ArrayList();
		// A null or empty root gives an empty list, as does a path that is neither a directory nor
		// a file.
		if(root_path!=null&&root_path.length()>0){
			File file = new File(root_path);
			loadFileList(file, include_dirs, files, filter);
		}
		return files;
	}
	
	public static void main(String[] args){
		
	    if(args.length==0){
	    	System.out.println("java "+FileUtil.class.getName()+" RootDir [IncludeDirs [Filter]]");
	    	return;
	    }
		boolean subs = true;
		if(args.length>=2){
			// Directories are included by default, and any second argument other than "true" turns
			// them off.
			subs = "true".equalsIgnoreCase(args[1]);
		}
		String filters = "";
		if(args.length>=3){
			filters = args[2];
		}
		
		List list = getFileList(args[0], subs, filters);
		for(int i=0; i<list.size(); i++){
			File f = (File)list.get(i);
			// Assumes each path begins with the normalized root path, which holds because File paths are
			// built from that root.
			String filepath = f.getPath().substring(new File(args[0]).getPath().length());
			System.out.println(i+"\t"+filepath+"\t"+f.getName());
		}
	}
}
