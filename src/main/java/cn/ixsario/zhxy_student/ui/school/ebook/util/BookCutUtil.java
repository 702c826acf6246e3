/*
 * Imports a plain-text file picked from storage as an e-book. It detects the charset, splits the
 * text into chapters by heading lines, writes each chapter and a JSON description under a folder
 * named after the file, and registers the book in EbookIndexedDB. bookCut drives these steps in
 * that order. The code field is set during readFileByLinesAndCut and read by addToDB, so addToDB
 * must run after a read on the same instance. getFileEncoding is a separate static charset check
 * based on UniversalDetector.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import cn.ixsario.zhxy_student.db.EbookIndexedDB;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookCut;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookCutInfo;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.EbookIndexed;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.mozilla.universalchardet.UniversalDetector;

public class BookCutUtil {
	/**
	 * Charset chosen by getCode during the last read; stored with the database entry.
	 */
	String code;
	@SuppressWarnings("resource")
	public boolean bookCut(Uri uri,Context context) {
		String path = uri.getPath();
		File file = new File(path);
		boolean result = false;
		if (file.exists()) {
			// The book name is the file name without its last extension, so "/sdcard/a.b.txt"
			// gives "a.b"; a name with no dot is used whole.
			String fileName = path.substring(path.lastIndexOf("/")+1);
			String bookName = null;
			if (fileName.lastIndexOf(".") == -1) {
				bookName = fileName;
			} else {
				bookName = fileName.substring(0,fileName.lastIndexOf("."));
			}
			BookCutInfo bci = readFileByLinesAndCut(path,bookName);
			saveBook(bci, bookName);
			// A result of -2 from addEbook shows a "book updated" toast; either way the method
			// returns true once the file exists.
			if (-2 == addToDB(bookName, context)) {
				Toast.makeText(context, "书籍已更新", Toast.LENGTH_SHORT).show();
			}
			result = true;
		} else {
			Toast.makeText(context, "抱歉，您选择的路径不存在", Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	
	public  BookCutInfo readFileByLinesAndCut(String filePath,String bookName) {
		File file = new File(filePath);
		System.out.println(filePath);
		System.out.println(file.canRead());
		BufferedReader reader = null;
		code = getCode(file);
		BookCutInfo bci=new BookCutInfo();
		StringBuffer sLine = new StringBuffer("");
		try {
			System.out.println("以行为单位读取文件内容，一次读一整行：");
			InputStreamReader isr = new InputStreamReader(new FileInputStream(file), code);
			reader = new BufferedReader(isr);
			String tempString = null;
			boolean isFirst = true;
			// 一次读入一行，直到读入null为文件结束
			while ((tempString = reader.readLine()) != null) {
				//如果长度小于32， 匹配是否为章节的标题。
				if (32>tempString.length()&&tempString.matches("[\\s[　*| *]]*(([上下])卷)?[\\s[　*| *]]*第[0-9一二三四五六七八九十百千]+[篇回章节]{1,1}[\\s\\S]*")) {
					tempString = tempString.replaceAll("^[　*| *]*", "").replaceAll("[　*| *]*$", "");
					//match
					System.out.println(tempString);
					// The first heading only records its name, so text before it stays in sLine
					// and becomes part of chapter one; each later heading closes the previous
					// chapter. Example: "preface / 第一章 A / text / 第二章 B / end" yields names [第一章
					// A, 第二章 B] and chapters ["preface\n第一章 A\ntext\n", "第二章 B\nend\n"].
					if (isFirst) {
						isFirst = false;
						bci.getChapterName().add(tempString);
					}else{
						bci.getChapterName().add(tempString);
						bci.getChapter().add(sLine.toString());
						sLine = new StringBuffer("");						
					}
				}
				// The heading line itself is kept at the start of the new chapter's text.
				sLine.append(tempString+"\n");
			}
			//完事
			if (bci.getChapterName().size()==0) {
				bci.getChapterName().add(bookName);
			}
			bci.getChapter().add(sLine.toString());
			reader.close();
			return bci;
		} catch (IOException e) {
			e.printStackTrace();
			return bci;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
	}
	public void saveBook(BookCutInfo bci,String bookName){
		//创建文件夹。缓存数据
		String parentPath =Environment.getExternalStorageDirectory().getPath()
							+"/"+"ZHXY"+"/"+bookName;
		BookCut book=new BookCut();
		book.setBookname(bookName);
		book.setAuthor("null");
		book.setChapterList(bci.getChapterName());
		//一定要记录这个文件夹的路径，很重要
		book.setBookPath(parentPath);
		// PrintStream below writes with the platform default charset, so that charset is what the
		// stored code records and what IOHelper uses to read chapters back.
		book.setCode(System.getProperty("file.encoding"));
		String[] chapterPaths =new String[bci.getChapterName().size()];
		//创建书籍的文件夹
		File file = new File(parentPath);
		if (!file.exists()) {
			file.mkdirs();//创建父路径一起家
		}
		for (int i = 0; i < bci.getChapterName().size(); i++) {
			// Chapters are stored as 0.txt, 1.txt and so on, and only these relative names go into
			// chapterPaths; readers join them to the saved bookPath.
			File fileChapter = new File(parentPath+"/"+i+".txt");
			chapterPaths[i] = i+".txt";
			try {
				PrintStream ps = new PrintStream(new FileOutputStream(fileChapter));
				ps.println(bci.getChapter().get(i));
				ps.flush();
				ps.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		book.setChapterPaths(chapterPaths);
		Gson gson = new Gson();
		String bookStr = gson.toJson(book);
		try {
			// bookStr.js holds the Gson JSON of the BookCut, giving the folder, chapter names and
			// chapter file names.
			PrintStream psBookStr = new PrintStream(new FileOutputStream(new File(parentPath+"/"+
					"bookStr.js")));
			psBookStr.println(bookStr);
			psBookStr.flush();
			psBookStr.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public Long addToDB(String bookName,Context context){
		EbookIndexed ebook = new EbookIndexed();
		ebook.seteI_Name(bookName);
		ebook.seteI_Path(bookName);
		ebook.seteI_Code(code);
		EbookIndexedDB eudb = EbookIndexedDB.getInstance(context);
		return eudb.addEbook(ebook);
	}
	
	
	public String getCode(File file) {
		String code = "US-ASCII";
		FileInputStream input = null;
		try {
			input = new FileInputStream(file);
			// Builds a number from the first two bytes to match a byte-order mark: EF BB then BF
			// gives UTF-8, FF FE gives "Unicode", FE FF gives UTF-16BE, and anything else gives
			// GBK. An empty file reads -1 twice, making -257, which lands in GBK; EF BB without
			// BF, or an I/O error, leaves US-ASCII.
			int pre = (input.read() << 8) + input.read();
			switch (pre) {
			case 0xefbb:
				if (input.read() == 0xbf) {
					code = "UTF-8";
				}
				break;
			case 0xfffe:
				code = "Unicode";
				break;
			case 0xfeff:
				code = "UTF-16BE";
				break;
			default:
				code = "GBK";
				break;
			}
			System.out.println("CodeType: " + code);
			input.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return code;

	}
	public static String getFileEncoding(File file) {
        if (!file.exists()) {
            System.err.println("getFileEncoding: file not exists!");
            return null;
        }
        byte[] buf = new byte[4096];
 
        UniversalDetector detector = new UniversalDetector(null); // 初始化Charset为null.
 
        try {
            FileInputStream fis = new FileInputStream(file);
 
            int nread;
            // Reads 4096-byte blocks until end of file or until the detector is done; the result
            // is null when nothing was detected, the file is missing, or reading fails.
            while ((nread = fis.read(buf)) > 0 && !detector.isDone())
                detector.handleData(buf, 0, nread); // 调用handleData方法检测文件编码类型
 
            detector.dataEnd(); // 调用dataEnd方法，通知detector文件内容已经处理完成
 
            String encoding = detector.getDetectedCharset(); // 得到检测到的Charset
            if (encoding != null)
                System.out.println("Detected encoding = " + encoding);
            else
                System.out.println("No encoding detected.");
 
            detector.reset(); // 重置detector，这样detector可以被重用。
            fis.close();
            return encoding;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
