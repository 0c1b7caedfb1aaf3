/*
 * Packs a log folder into a zip archive and offers small date and file helpers. zipFolder opens
 * the output stream and passes the folder's parent path and the folder's name to one of two
 * walkers: ZipFiles in NORMAL mode or ZipHprof in HPROF mode. Both walkers name entries relative
 * to the parent, so every entry starts with the folder name. ZipFiles walks the tree itself, while
 * ZipHprof first gathers files through assembleHprofList. Both end in writeZipEntry, which copies
 * one file or writes a directory marker.
 */
package com.bralefen.log;

import app.logging.StringBuilderFactory;

import androidx.appcompat.view.a_2;

import dateformat.DateFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogUtils {
	/**
	 * Recurses depth first: filePath gains one segment per level and is also used as the zip entry
	 * name, so the archive mirrors the folder layout.
	 */
	private static void ZipFiles(String folderPath, String filePath,
			ZipOutputStream zipOutputSteam) throws Exception {
		if(zipOutputSteam == null)
			return;
		File file = new File(a_2.a(folderPath, filePath));
		if (file.isFile()) {
			String name = file.getName();
			// Heap dumps are skipped here together with the mmap and zip files, so a .hprof only
			// reaches an archive in HPROF mode.
			if(name.endsWith(".mmap3") || name.endsWith(".mmap2") || name.endsWith(".mmap") || name.endsWith(".zip") || name.endsWith(".hprof")){
				return;
			}
			

			writeZipEntry(file, filePath, zipOutputSteam);
			
			
		} else {
			String fileList[] = file.list();
			// list() returns null when the path cannot be listed, for example when it does not
			// exist, and nothing is written then.
			if (fileList == null)
				return;
			// 如果没有子文件, 则添加进去即可
			if (fileList.length <= 0) {

				// The trailing separator marks the entry as a directory, so empty folders survive
				// in the archive.
				ZipEntry zipEntry = new ZipEntry(StringBuilderFactory.create(filePath).append(File.separator).toString());
				zipOutputSteam.putNextEntry(zipEntry);
				zipOutputSteam.closeEntry();
			}

			// 如果有子文件, 遍历子文件
			for (int i = 0; i < fileList.length; i++) {
				ZipFiles(folderPath, StringBuilderFactory.create(filePath).append(File.separator).append(fileList[i]).toString(), zipOutputSteam);
			}
		}
	}
	
	/**
	 * The entry name is the absolute path cut where the folder's own name filePath begins. For example,
	 * "/sdcard/app/xlog/a.log" with filePath "xlog" gives "xlog/a.log".
	 */
	private static void ZipHprof(String folderPath, String filePath,
			ZipOutputStream zipOutputSteam) throws Exception {
		if(zipOutputSteam == null)
			return;
		ArrayList<File> files = assembleHprofList(folderPath, filePath, null);
		for(File file : files){
			// pos is where the folder name starts in its absolute path: for a folder resolving to
			// "/sdcard/app/xlog" with filePath "xlog", pos is 16 - 4 = 12.
			int pos = new File(a_2.a(folderPath, filePath)).getAbsolutePath().length() - filePath.length();
			String relativePath = file.getAbsolutePath().substring(pos);
			writeZipEntry(file, relativePath, zipOutputSteam);
		}
	}
	
	/**
	 * Collects the files to upload into fileList, which is created on the first call and shared by
	 * all recursive calls. At most one .hprof is kept, and it is held at index 0. Other files are
	 * appended in walk order, and empty directories are added so they get directory entries.
	 */
	private static  ArrayList<File> assembleHprofList(String folderPath, String filePath,
															 ArrayList<File> fileList) {
		if(fileList == null)
			fileList = new ArrayList<>();
		File file = new File(a_2.a(folderPath, filePath));
		if (file.isFile()) {
			String name = file.getName();
			if(name.endsWith(".mmap3") || name.endsWith(".mmap2") || name.endsWith(".mmap") || name.endsWith(".zip")){
				return fileList;
			}

			if (name.endsWith(".hprof")) {
				if (fileList.size() > 0 && fileList.get(0) != null) {
					File firstHprof = fileList.get(0);
					if(firstHprof.getName().endsWith(".hprof")){
						// The dump with the later lastModified wins: a dump at time 100 is
						// replaced by one at 200, while one at 50, or a tie, is dropped.
						if (firstHprof.lastModified() < file.lastModified()) {
								// 更新为最新hprof文件
							fileList.remove(0);
							fileList.add(0, file);
						}
					}else{
						fileList.add(0, file);
					}
				} else {
					fileList.add(0, file);
				}
			} else {
				fileList.add(file);
			}
		} else {
			String fileList1[] = file.list();
			// 如果没有子文件, 则添加进去即可
			if (fileList1.length <= 0) {
				fileList.add(file);
			}

			// 如果有子文件, 遍历子文件
			for (int i = 0; i < fileList1.length; i++) {
				assembleHprofList(folderPath, StringBuilderFactory.create(filePath).append(File.separator).append(fileList1[i]).toString(),
						fileList);
			}
		}
		return fileList;
	}

	/**
	 * Formats with a yyyyMMdd pattern, giving an eight-digit year-month-day string; which instant
	 * is formatted is left to DateFormatter.
	 */
	public static String getDateStr() {
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return DateFormatter.format(sdf);
	}

	public static void writeFile(File outputFile, String content) {

		// Append mode adds content after any existing bytes; getBytes uses the platform default
		// charset, and any failure is only printed.
		try (final FileOutputStream os = new FileOutputStream(outputFile, true)) {
			os.write(content.getBytes());
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void writeZipEntry(File file, String filePath,
			ZipOutputStream zipOutputSteam) throws Exception {
		// A missing file is skipped silently; a directory becomes an empty entry whose name ends
		// with the separator.
		if (file.exists()) {
			if (file.isFile()) {
				ZipEntry zipEntry = new ZipEntry(filePath);
				try (FileInputStream inputStream = new FileInputStream(file)) {

					zipOutputSteam.putNextEntry(zipEntry);
					int len;
					// Copies in 4096-byte chunks until read returns -1, so file size is not
					// bounded by memory.
					byte[] buffer = new byte[4096];
					while ((len = inputStream.read(buffer)) != -1) {
						zipOutputSteam.write(buffer, 0, len);
					}
					inputStream.close();
				}

				zipOutputSteam.closeEntry();
			} else {
				ZipEntry zipEntry = new ZipEntry(StringBuilderFactory.create(filePath).append(File.separator).toString());
				zipOutputSteam.putNextEntry(zipEntry);

				zipOutputSteam.closeEntry();
			}

		}
	}

	/**
	 * 将文件夹folder 压缩成zipFile
	 * 
	 * @param folder
	 * @param zipFile
	 * @param mode
	 */
	public static synchronized void zipFolder(File folder, File zipFile, int mode) {
		// Being static synchronized, the method lets only one archive be built at a time. A mode
		// other than NORMAL or HPROF yields a valid but empty archive.
		try (ZipOutputStream zipOutputSteam = new ZipOutputStream(
					new FileOutputStream(zipFile))) {
			if(mode == LogUploadMode.NORMAL){
				LogUtils.ZipFiles(folder.getParent() + File.separator, folder.getName(), zipOutputSteam);
			}else if(mode == LogUploadMode.HPROF){
				LogUtils.ZipHprof(folder.getParent() + File.separator, folder.getName(), zipOutputSteam);
			}
			zipOutputSteam.finish();
			zipOutputSteam.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The stream is already closed when the catch runs, so the partial zip can be deleted;
			// callers get no exception and should check whether zipFile exists.
			zipFile.delete();
		}

	}
}
