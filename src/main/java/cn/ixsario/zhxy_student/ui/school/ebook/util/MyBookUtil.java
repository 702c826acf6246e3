/*
 * Manages one book's folder at ZHXY/<name> on external storage: it copies the same-named assets
 * folder into it, writes the book's JSON text to bookStr.js, and reads that file back as a Book.
 * The constructor fixes the folder path that every other method uses. getBook trusts the folder
 * only if the JSON parses, the chapter title count equals the chapter path count, and every
 * chapter path names a file in the folder. On any failed check it deletes the book's index record
 * from EbookIndexedDB and returns null. On success it hands the book to the Book singleton and to
 * IOHelper.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import cn.ixsario.zhxy_student.db.EbookIndexedDB;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.Book;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.EbookIndexed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;

public class MyBookUtil {
    String strInFileName;//新建目录的名称
    String parentPath;//新建目录的路径
    /**
     * 构造方法，创建相应的文件夹，接收一个文件夹的名称
     *
     * @param strInFileName 新建文件夹的名称
     */
    public MyBookUtil(String strInFileName) {
        this.strInFileName = strInFileName;
        // For example, the name book1 gives <external storage root>/ZHXY/book1; nothing is created
        // here, only the path string is built.
        parentPath = Environment.getExternalStorageDirectory().getPath() + "/"
                + "ZHXY" + "/" + strInFileName;
    }

    /**
     * 复制assets下的所有文件到指定目录
     *
     * @param context 上下文context
     */
    public void copyBook(Context context) {
        File file = new File(parentPath);
        // mkdirs creates both ZHXY and the book folder when they are missing; its result is
        // ignored, so a failure shows up later as a FileNotFoundException on the first output
        // stream.
        file.mkdirs();
        OutputStream myOutput = null;
        InputStream myInput = null;
        try {
            // Lists the asset folder that has the same name as the target folder, and copies each
            // entry under its own name into parentPath.
            String[] assetNames = context.getAssets().list(strInFileName);
            for (String assetName : assetNames) {
                myOutput = new FileOutputStream(parentPath + "/"
                        + assetName);
                myInput = context.getAssets().open(strInFileName + "/" + assetName);
                // Copies in 1024-byte chunks; the loop ends when read returns 0 or -1 at end of
                // stream.
                byte[] buffer = new byte[1024];
                int length;
                length = myInput.read(buffer);
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
                // Each pair of streams is closed before the next asset is opened, so only the last
                // pair is still referenced when the finally block runs.
                myInput.close();
                myOutput.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (myInput != null) {
                    myInput.close();
                }
                if (myOutput != null) {
                    myOutput.flush();
                    myOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断文件夹是否存在
     */
    public boolean isExist() {
        File file = new File(parentPath);
        // A regular file with the folder's name counts as absent; only an existing directory
        // returns true.
        if (!file.exists()||!file.isDirectory()) {
            return false;
        }
        return true;
    }

    /**
     * 把书的信息输出到本地
     *
     * @param bookStr 书的信息
     */
    public void outBookJson(String bookStr) {
        // The folder must already exist, for example from copyBook, or the stream constructor
        // throws FileNotFoundException, which is only printed. An existing bookStr.js is
        // overwritten, not appended to.
        File file = new File(parentPath + "/" + "bookStr.js");
        try {
            PrintStream ps = new PrintStream(new FileOutputStream(file));
            // println adds a line separator after the text; Gson ignores this trailing whitespace
            // when getBook reads the file back.
            ps.println(bookStr);// 往文件里写入字符串
            ps.flush();
            ps.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取书籍的信息，信息不完整时删除该书的索引并返回null
     *
     * @param ebookIndexed 书籍的索引
     * @return 书籍信息
     */
    public Book getBook(Activity context, EbookIndexed ebookIndexed) {
        Book book = null;
        File strFile = new File(parentPath + "/" + "bookStr.js");
        // With no bookStr.js the book counts as incomplete, so its index record is removed.
        if (!strFile.exists()) {
            book = null;
            EbookIndexedDB.getInstance(context).deleteEbook(ebookIndexed.get_ID());
        } else {
            Gson gson = new Gson();
            try {
                Reader reader = new InputStreamReader(new FileInputStream(strFile));
                book = gson.fromJson(reader, Book.class);
                // For example, 10 chapter titles with 9 chapter paths fails this check and the
                // index record is removed.
                if (book == null || book.getChapterList().size() != book.getChapterPaths().length) {
                    book = null;
                    EbookIndexedDB.getInstance(context).deleteEbook(ebookIndexed.get_ID());
                } else {
                    // Chapter paths are plain file names checked against this folder's entries, so
                    // the folder becomes the book's base path.
                    book.setBookPath(parentPath);
                    File bookDir = new File(parentPath);
                    File[] tempList = bookDir.listFiles();
                    String[] iFileList = null;
                    // bookStr.js exists in this folder at this point, so length is at least 1 and
                    // iFileList is always filled before the check below.
                    int length = tempList.length;
                    if (length > 0) {
                        iFileList = new String[length];
                        for (int i = 0; i < length; i++) {
                            iFileList[i] = tempList[i].getName();
                        }
                    }
                    // 每个章节文件都必须存在于书的目录中
                    for (String pathName : book.getChapterPaths()) {
                        boolean isSame = false;
                        for (String name : iFileList) {
                            if (name.equals(pathName)) {
                                isSame = true;
                                break;
                            }
                        }
                        // The first missing chapter file ends the check, removes the index record
                        // and returns null without publishing the book.
                        if (isSame) {
                            continue;
                        } else {
                            EbookIndexedDB.getInstance(context).deleteEbook(ebookIndexed.get_ID());
                            return null;
                        }
                    }
                    // Reached only after every chapter file was found; the book is then shared
                    // through the singleton and passed to IOHelper with its index.
                    Book.getInstance().setBook(book);
                    IOHelper.setBook(book, ebookIndexed, context);
                }
            } catch (FileNotFoundException | JsonParseException e) {
                // 文件不存在，或写到一半(内容为空或不完整)

                e.printStackTrace();
                // These failures get the same cleanup as the other invalid cases: null result and
                // a deleted index record.
                book = null;
                EbookIndexedDB.getInstance(context).deleteEbook(ebookIndexed.get_ID());
            }
        }
        return book;
    }
}
