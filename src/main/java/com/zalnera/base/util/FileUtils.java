/*
 * Path-string helpers and filesystem operations that read, write, copy, measure and delete files.
 * Path parsing works on the last File.separator and the last dot, and returns blank or empty input
 * unchanged. Writers first call makeDirs on the target, which creates only its parent folders;
 * copyFile opens the source and hands the stream to writeFile, which closes it. I/O failures are
 * rethrown as RuntimeException, except in the Bitmap writer, which prints them and returns false.
 */
package com.zalnera.base.util;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	public static final String FILE_EXTENSION_SEPARATOR = ".";

	 

	public static boolean copyFile(String sourceFileName, String destFileName) {

		FileInputStream fis = null;

		 

		try {

			// A missing source is thrown as a RuntimeException instead of returning false; the
			// destination is then overwritten, not appended to.
			fis = new FileInputStream(sourceFileName);

		} catch (FileNotFoundException e) {

			throw new RuntimeException("FileNotFoundException occurred. ", e);

		}

		

		return FileUtils.writeFile(destFileName, fis);

	}

	 

	/**

	 * Deletes a file, or a directory together with its contents.

	 */

	public static boolean deleteFile(String fileName) {

		// Blank paths and paths that do not exist count as already deleted and return true.
		boolean result = true;

		

		if (StringUtils.isBlank(fileName)) {

			return result;

		}

		

		File file = new File(fileName);

		

		if (file.exists() == false) {

			return result;

		}

		

		if (file.isFile()) {

			return file.delete();

		}

		

		// Reached only for something that exists but is neither a regular file nor a directory.
		if (file.isDirectory() == false) {

			return false;

		}

		

		// Children go first because File.delete only removes an empty directory; their results are
		// ignored, so a failure shows only as false from the final delete.
		for (File childFile : file.listFiles()) {

			if (childFile.isFile()) {

				childFile.delete();

			} else if (childFile.isDirectory()) {

				deleteFile(childFile.getAbsolutePath());

			}

		}

		return file.delete();

	}

	

	public static String getFileExtension(String path) {

		String result = path;

		

		if (StringUtils.isBlank(path)) {

			return result;

		}

		

		int extensionPosition = path.lastIndexOf(FILE_EXTENSION_SEPARATOR);

		int lastSeparatorPosition = path.lastIndexOf(File.separator);

		// No dot, or a dot before the last separator, gives an empty string: "/a/b.c/file" yields
		// "", while "/a/file.tar.gz" yields "gz".
		result = (extensionPosition == -1) ? "" : ((lastSeparatorPosition >= extensionPosition) ? "" : path.substring(extensionPosition + 1));

		

		return result;

	}

	

	public static String getFileName(String path) {

		String result = path;

		

		if (StringUtils.isEmpty(path)) {

			return result;

		}

		

		int lastSeparatorPosition = path.lastIndexOf(File.separator);

		// "/a/b/c.txt" yields "c.txt"; a path with no separator is returned whole, and one ending
		// in a separator yields "".
		result = (lastSeparatorPosition == -1) ? result : result.substring(lastSeparatorPosition + 1);

		

		return result;

	}

	

	public static String getFileNameWithoutExtension(String path) {

		String result = path;

		

		if (StringUtils.isEmpty(path)) {

			return result;

		}

		

		int extenPosi = path.lastIndexOf(FILE_EXTENSION_SEPARATOR);

		int filePosi = path.lastIndexOf(File.separator);

		

		if (filePosi == -1) {

			return (extenPosi == -1 ? result : result.substring(0, extenPosi));

		}

		

		if (extenPosi == -1) {

			return result.substring(filePosi + 1);

		}

		

		// A dot that sits in a folder name is ignored: "/a/b.c/file" yields "file", while
		// "/a/b/c.txt" yields "c".
		return (filePosi < extenPosi ? result.substring(filePosi + 1, extenPosi) : result.substring(filePosi + 1));

	}

	 

	public static int getFileNumber(String filePath) {

		int result = 0;

		

		if (StringUtils.isBlank(filePath)) {

			return result;

		}

		

		File folder = new File(filePath);

		if (folder.exists() == false) {

			return result;

		}

		

		// Counts only direct entries, files and subfolders alike, without descending into them.
		result = folder.listFiles().length;

		return result;

	}

	

	public static long getFileSize(String filePath) {

		// -1 marks a blank path, a missing path or a directory, so an empty existing file is told
		// apart by its 0.
		long result = -1;

		

		if (StringUtils.isBlank(filePath)) {

			return result;

		}

		

		File file = new File(filePath);

		if (file.exists() == false || file.isFile() == false) {

			return result;

		}

		

		result = file.length();

		return result;

	}

	

	public static String getFolderName(String path) {

		String result = path;

		

		if (StringUtils.isEmpty(path)) {

			return result;

		}

		

		int filePosi = path.lastIndexOf(File.separator);

		// Everything before the last separator: "/a/b/c.txt" yields "/a/b", while "c.txt" and
		// "/c.txt" both yield "".
		result = (filePosi == -1) ? "" : path.substring(0, filePosi);

		

		return result;

	}

	

	public static boolean isFileExist(String filePath) {

		boolean result = false;

		

		if (StringUtils.isBlank(filePath)) {

			return result;

		}

		

		File file = new File(filePath);

		result = (file.exists() && file.isFile());

		

		return result;

	}

	

	public static boolean isFolderExist(String directoryPath) {

		boolean result = false;

		

		if (StringUtils.isBlank(directoryPath)) {

			return result;

		}

		

		File folder = new File(directoryPath);

		result = (folder.exists() && folder.isDirectory());

		

		return result;

	}

	 

	/**

	 * Creates the parent folders of the given file path.

	 */

	public static boolean makeDirs(String filePath) {

		// Only the folder part is created, so "/a/b/c.txt" and "/a/b/" create /a/b, whereas "/a/b"
		// creates only /a; a path with no folder part returns false.
		String folderName = FileUtils.getFolderName(filePath);

		

		if (StringUtils.isEmpty(folderName)) {

			return false;

		}

		

		File folder = new File(folderName);

		// An existing folder returns true without calling mkdirs; otherwise the result is whether
		// mkdirs created the whole chain.
		return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();

	}

	

	public static boolean makeFolders(String folderPath) {

		// Delegates unchanged, so the last segment of folderPath is treated as a file name and not
		// created.
		return makeDirs(folderPath);

	}

	

	public static StringBuilder readFile(String filePathAndName, String encoding) {

		StringBuilder fileContent = new StringBuilder("");

		// Returns the empty builder when external storage is not mounted, whatever path is given;
		// a path that is not a regular file also yields it empty.
		if (SdUtils.ExistSDCard() == false) {

			return fileContent;

		}

		

		File file = new File(filePathAndName);

		if (file.isFile() == false) {

			return fileContent;

		}

		

		InputStreamReader read = null;

		BufferedReader bufferedReader = null;

		 

		try {

			read = new InputStreamReader(new FileInputStream(file), encoding);

			bufferedReader = new BufferedReader(read);

			String lineTxt = null;

			while ((lineTxt = bufferedReader.readLine()) != null) {

				// Lines are joined with "\r\n" between them but not after the last; the test looks
				// at the text gathered so far, so leading empty lines add nothing: lines "", "",
				// "x" give "x".
				if (fileContent.toString().equals("") == false) {

					fileContent.append("\r\n");

				}

				

				fileContent.append(lineTxt);

			}

			

			bufferedReader.close();

		} 

		catch (IOException e) {

			throw new RuntimeException("IOException occurred. ", e);

		} 

		finally {

			if (bufferedReader != null) {

				try {

					bufferedReader.close();

				} catch (IOException e) {

					throw new RuntimeException("IOException occurred. ", e);

				}

			}

		}

		

		return fileContent;

	}

	

	// Returns null when the path is not a file.

	public static List<String> readFileToList(String filePathAndName, String encoding) {

		List<String> fileContent = null;

		File file = new File(filePathAndName);

		fileContent = new ArrayList<String>();

		if (file.isFile() == false) {

			return null;

		}

		

		InputStreamReader read = null;

		BufferedReader bufferedReader = null;

		String lineTxt = null;

		try {

			read = new InputStreamReader(new FileInputStream(file), encoding);

			bufferedReader = new BufferedReader(read);

			// Each line, without its terminator, becomes one element; an empty file yields an
			// empty list rather than null.
			while ((lineTxt = bufferedReader.readLine()) != null) {

				fileContent.add(lineTxt);

			}

			

			bufferedReader.close();

		} 

		catch (IOException e) {

			throw new RuntimeException("IOException occurred. ", e);

		}

		finally {

			if (bufferedReader != null) {

				try {

					bufferedReader.close();

				} catch (IOException e) {

					throw new RuntimeException("IOException occurred. ", e);

				}

			}

		}

		

		return fileContent;

	}

	public static boolean writeFile(File file, InputStream stream) {

		return writeFile(file, stream, false);

	}

	

	/**

	 * Copies the stream into the file and closes both streams.

	 */

	public static boolean writeFile(File file, InputStream stream, boolean append) {

		OutputStream o = null;

		try {

			// Its result is ignored; if the parent folders cannot be made, opening the stream
			// below fails and is rethrown.
			makeDirs(file.getAbsolutePath());

			o = new FileOutputStream(file, append);

			// Copies in chunks of this array's length, writing only the bytes each read actually
			// returned.
			byte data[] = new byte[69];

			int length = -1;

			while ((length = stream.read(data)) != -1) {

				o.write(data, 0, length);

			}

			o.flush();

		} 

		catch (FileNotFoundException e) {

			throw new RuntimeException("FileNotFoundException occurred. ", e);

		} 

		catch (IOException e) {

			throw new RuntimeException("IOException occurred. ", e);

		}

		finally {

			if (o != null) {

				try {

					o.close();

					stream.close();

				} catch (IOException e) {

					throw new RuntimeException("IOException occurred. ", e);

				}

			}

		}

		

		// Every path that does not throw returns true, so false is never returned.
		return true;

	}

	

	public static boolean writeFile(String fileName, Bitmap bitmap) {

		boolean res = false;

		

		File file = new File(fileName);

		makeDirs(file.getAbsolutePath());

		BufferedOutputStream bos;

		try {

			bos = new BufferedOutputStream(new FileOutputStream(file));

			// Always encodes as JPEG at quality 100, whatever extension fileName has; a failed
			// open or write is printed and leaves the result false.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

			bos.flush();

			bos.close();

			res = true;

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		}

		

		return res;

	}

	

	public static boolean writeFile(String filePathAndName, InputStream stream) {

		return writeFile(filePathAndName, stream, false);

	}

	

	public static boolean writeFile(String filePathAndName, InputStream stream, boolean append) {

		File file = null;

		

		if (filePathAndName != null) {

			file = new File(filePathAndName);

		}

		

		return writeFile(file, stream, append);

	}

	

	public static boolean writeFile(String filePathAndName, String fileContent, boolean append) {

		FileWriter writerFile = null;

		try {

			// makeDirs gets the file path itself, so its folder part is created, not a folder
			// named after the file.
			makeDirs(filePathAndName);

			writerFile = new FileWriter(filePathAndName, append);

			writerFile.write(fileContent);

			writerFile.close();

		} catch (IOException e) {

			throw new RuntimeException("IOException occurred. ", e);

		} 

		finally {

			if (writerFile != null) {

				try {

					writerFile.close();

				} catch (IOException e) {

					throw new RuntimeException("IOException occurred. ", e);

				}

			}

		}

		

		return true;

	}

}
