/*
 * Tests how BookCutUtil splits a text file into chapters and how it decides the file's encoding.
 * Each test writes exact bytes into a file in a JUnit temporary folder, passes its path or File to
 * BookCutUtil, and checks the chapter names and chapter texts in the returned BookCutInfo. Tests
 * run under Robolectric.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookCutInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BookCutUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the bytes unchanged, so each test controls the encoding and any byte order mark the
     * splitter sees.
     */
    private File file(byte[] bytes) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Puts head before body, e.g. the three bytes EF BB BF followed by UTF-8 text make a marked
     * UTF-8 file.
     */
    private static byte[] join(byte[] head, byte[] body) {
        byte[] all = new byte[head.length + body.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(body, 0, all, head.length, body.length);
        return all;
    }

    @Test
    public void aChapterStartsAtEachShortLineOfTheFormDiNumberHuiZhangJieOrPian() throws Exception {
        String text = "序言\n"
                + "　　第一回 开篇\n"
                + "第二天，他一早出了门，这一行不是标题。\n"
                + "上卷 第十二章 风起\n"
                + "第三章说的是他们怎样在山里走了三天三夜，终于找到了出路，这一行超过了三十二个字。\n"
                + "第三节\n"
                + "第一百篇 终\n"
                + "完\n";
        BookCutInfo book = new BookCutUtil().readFileByLinesAndCut(file(text.getBytes("GBK")).getPath(), "书");
        // The expected names show that the leading full-width spaces are dropped. They also show
        // that "第二天" and the long line containing "第三章" do not start a chapter, while a heading
        // after "上卷 " does.
        assertEquals("[第一回 开篇, 上卷 第十二章 风起, 第三节, 第一百篇 终]", book.getChapterName().toString());
        assertEquals(4, book.getChapter().size());
        // what stands before the first chapter goes with it
        assertEquals("序言\n第一回 开篇\n第二天，他一早出了门，这一行不是标题。\n", book.getChapter().get(0));
        // Each stored line ends with "\n". The long "第三章" line stays in the body of the chapter
        // before it.
        assertEquals("上卷 第十二章 风起\n第三章说的是他们怎样在山里走了三天三夜，终于找到了出路，这一行超过了三十二个字。\n",
                book.getChapter().get(1));
        // The last chapter runs to the end of the file, so it takes the closing line "完".
        assertEquals("第一百篇 终\n完\n", book.getChapter().get(3));
    }

    @Test
    public void aTextWithoutChaptersIsOneChapterNamedAfterTheBook() throws Exception {
        // The text has no heading lines, so the whole text becomes one chapter, named by the
        // second argument.
        BookCutInfo book = new BookCutUtil().readFileByLinesAndCut(file("一行\n两行\n".getBytes("GBK")).getPath(), "短文");
        assertEquals("[短文]", book.getChapterName().toString());
        assertEquals("[一行\n两行\n]", book.getChapter().toString());
    }

    @Test
    public void theEncodingOfAnImportIsToldByItsByteOrderMarkAndIsOtherwiseGbk() throws Exception {
        // By these cases, getCode reads only the leading bytes: EF BB BF gives "UTF-8", FF FE
        // gives "Unicode" and FE FF gives "UTF-16BE".
        BookCutUtil util = new BookCutUtil();
        byte[] text = "第一章 你好".getBytes(StandardCharsets.UTF_8);
        assertEquals("UTF-8", util.getCode(file(join(new byte[] {(byte) 0xef, (byte) 0xbb, (byte) 0xbf}, text))));
        assertEquals("Unicode", util.getCode(file(join(new byte[] {(byte) 0xff, (byte) 0xfe}, "第一章".getBytes(StandardCharsets.UTF_16LE)))));
        assertEquals("UTF-16BE", util.getCode(file(join(new byte[] {(byte) 0xfe, (byte) 0xff}, "第一章".getBytes(StandardCharsets.UTF_16BE)))));
        // GBK bytes carry no mark, so they fall through to the "GBK" default.
        assertEquals("GBK", util.getCode(file("第一章 你好".getBytes("GBK"))));
        // a UTF-16 text with its mark is read back right
        File utf16 = file(join(new byte[] {(byte) 0xff, (byte) 0xfe}, "第一章 你好\n正文\n".getBytes(StandardCharsets.UTF_16LE)));
        // The expected text shows the mark is not part of the chapter text and the lines decode
        // correctly.
        assertEquals("[第一章 你好\n正文\n]", util.readFileByLinesAndCut(utf16.getPath(), "书").getChapter().toString());
    }

    @Test
    public void theEncodingOfADownloadedChapterIsDetectedFromItsText() throws Exception {
        String text = "话说天下大势，分久必合，合久必分。周末七国分争，并入于秦。及秦灭之后，楚、汉分争，又并入于汉。\n";
        // Unlike getCode, getFileEncoding is static and judges the bytes themselves, since these
        // files carry no mark.
        assertEquals("UTF-8", BookCutUtil.getFileEncoding(file(text.getBytes(StandardCharsets.UTF_8))));
        // Bytes written as GBK are reported under the name "GB18030".
        assertEquals("GB18030", BookCutUtil.getFileEncoding(file(text.getBytes(Charset.forName("GBK")))));
        // A file that does not exist gives null rather than an exception.
        assertNull(BookCutUtil.getFileEncoding(new File(folder.getRoot(), "none.txt")));
    }
}
