/*
 * Checks that ClsBook.load_bookfromFiles rebuilds a book's name, chapter names and chapter texts
 * from a list of streams. The bytes may come in one stream, split across two, or five at a time.
 * The book helper writes the byte layout those tests feed in, and TranslationTest reuses it for
 * the file the local server sends.
 */
package com.sytadex.malay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClsBookTest {

	private static final int NAME_CHARS = 16;

	// A .jbk short book: header, chapter records (address and padded name), then each chapter's text
	static byte[] book(String name, String[] chapterNames, String[] texts) {
		// Little-endian throughout; the fixed 8192-byte buffer limits the size of a test book, and
		// past it put throws BufferOverflowException.
		ByteBuffer b = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) 0).put((byte) 1).putShort((short) name.length());
		// asCharBuffer views the bytes from the current position in the buffer's byte order but
		// does not move the position, hence the skip on the next line.
		b.asCharBuffer().put(name);
		b.position(b.position() + 2 * name.length());
		// Chapter count, then the size of one chapter record: a 4-byte address plus 16 two-byte
		// name characters, 36 bytes.
		b.putShort((short) texts.length).putShort((short) (4 + 2 * NAME_CHARS));
		// The first text starts after all records: for "Malay" and two chapters the header is 4 +
		// 10 + 4 = 18, plus 2 × 36 gives 90.
		int address = b.position() + texts.length * (4 + 2 * NAME_CHARS);
		for (int i = 0; i < texts.length; i++) {
			b.putInt(address);
			// Names shorter than 16 characters are padded by the zeros the buffer was allocated
			// with.
			b.asCharBuffer().put(chapterNames[i]);
			b.position(b.position() + 2 * NAME_CHARS);
			// Each text takes a 4-byte length plus two bytes a character, so a 36-character first
			// text puts the second at 90 + 4 + 72 = 166.
			address += 4 + 2 * texts[i].length();
		}
		for (String text : texts) {
			b.putInt(text.length());
			b.asCharBuffer().put(text);
			b.position(b.position() + 2 * text.length());
		}
		return Arrays.copyOf(b.array(), b.position());
	}

	@Test
	public void loadsABookAndReturnsItsChaptersNamesAndTexts() {
		ArrayList<InputStream> files = new ArrayList<InputStream>();
		files.add(new ByteArrayInputStream(book("Malay", new String[] {"Al-Fatihah", "Al-Baqarah"},
				new String[] {"1. Dengan nama Allah\n2. Segala puji\n", "1. Alif Lam Mim\n"})));
		ClsBook clsBook = new ClsBook();
		clsBook.load_bookfromFiles(files);

		assertEquals("Malay", clsBook.bookInfo.Name);
		assertEquals("Al-Fatihah", clsBook.bookInfo.Chapter[0].Name);
		assertEquals("Al-Baqarah", clsBook.bookInfo.Chapter[1].Name);
		assertEquals("1. Alif Lam Mim\n", clsBook.getChapterData(1));
		assertEquals("1. Dengan nama Allah\n2. Segala puji\n", clsBook.getChapterData(0));
	}

	@Test
	public void readsABookSplitIntoUnequalFilesOrDeliveredInChunks() {
		byte[] data = book("Malay", new String[] {"Al-Fatihah", "Al-Baqarah"},
				new String[] {"1. Dengan nama Allah\n", "1. Alif Lam Mim\n"});
		int cut = data.length / 3;
		ArrayList<InputStream> files = new ArrayList<InputStream>();
		files.add(new ByteArrayInputStream(Arrays.copyOfRange(data, 0, cut)));
		files.add(new ByteArrayInputStream(Arrays.copyOfRange(data, cut, data.length)));
		ClsBook split = new ClsBook();
		split.load_bookfromFiles(files);
		assertEquals("1. Alif Lam Mim\n", split.getChapterData(1));

		// A stream that hands over at most five bytes a read, and says no more are available
		files = new ArrayList<InputStream>();
		files.add(new ByteArrayInputStream(data) {
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 5));
			}

			public synchronized int available() {
				return Math.min(super.available(), 5);
			}
		});
		ClsBook chunked = new ClsBook();
		chunked.load_bookfromFiles(files);
		assertEquals("1. Alif Lam Mim\n", chunked.getChapterData(1));
	}
}
