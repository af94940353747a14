/*
 * Reads a binary book spread across one or more input streams, treating their bytes, joined in
 * list order, as one address space. load_bookfromFiles fills fileData and then parses the header
 * through the shared cursor offset. The ReadInt, ReadLong and ReadString helpers advance that
 * cursor before reading, so each call continues where the last one ended. LongFileIndex maps an
 * address to a chunk and sets longfileoffset, which ReadByte uses at once. getChapterData needs a
 * successful load first, because it seeks to a chapter address taken from the parsed header.
 */
package com.sytadex.malay;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ClsBook {

	ClsBookInfo bookInfo = new ClsBookInfo();

	/**
	 * Shared read cursor. It starts at 0 only on a fresh instance, and load_ChapterData moves it
	 * to the chapter being read.
	 */
	long offset = 0;
	/**
	 * Position inside the chunk found by the most recent LongFileIndex call.
	 */
	int longfileoffset = 0;
	private byte[][] fileData;

	/**
	 * Returns true only when the first byte is 0 and the short-book header parses. Any other type
	 * byte, or an IOException, gives false. The finally block closes every stream, whichever way
	 * the method exits.
	 */
	public boolean load_bookfromFiles(ArrayList<InputStream> ar) {

		int totalsize = 0;
		try {
			for (int itr = 0; itr < ar.size(); itr++) {
				InputStream is = ar.get(itr);
				if (totalsize < is.available()) {
					totalsize = is.available();
				}
				Log.v("======", "Len === " + totalsize);
			}
			fileData = new byte[ar.size()][];

			int next = 0;
			for (int itr = 0; itr < ar.size(); itr++) {
				InputStream is = ar.get(itr);
				int len = is.available();
				Log.v("======", "start === " + next);
				Log.v("======", "index === " + len);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream(len);
				byte[] buffer = new byte[4096];
				for (int read; (read = is.read(buffer)) != -1;)
					bytes.write(buffer, 0, read);
				fileData[itr] = bytes.toByteArray();
				is.close();
				next += len;
			}
			bookInfo.BookType = ReadByte(offset++);
			if (bookInfo.BookType == 0)
				return load_shortBook();
		} catch (IOException io) {
			io.printStackTrace();
		} finally {
			for (InputStream is : ar)
				try {
					is.close();
				} catch (IOException io) {
				}
		}
		return false;
	}

	private boolean load_shortBook() {

		// Bytes are signed, so adding 256 turns a negative value into its unsigned form; for
		// example, -1 becomes 255.
		bookInfo.BookLang = ReadByte(offset++);
		bookInfo.BookLang = bookInfo.BookLang < 0 ? bookInfo.BookLang + 256
				: bookInfo.BookLang;
		Log.v("======", "bookInfo.BookLang === " + bookInfo.BookLang);
		bookInfo.NameLen = ReadInt(offset);
		bookInfo.Name = ReadString(offset, bookInfo.NameLen);

		bookInfo.TotalChapters = ReadInt(offset);
		bookInfo.ChapRecLen = ReadInt(offset);
		bookInfo.Chapter = new ClsChapter[bookInfo.TotalChapters];

		// Each chapter record is a 4-byte address followed by ChapRecLen - 4 bytes of name, read
		// as half that many two-byte characters. A ChapRecLen of 44 gives a 20-character name.
		for (int chap_itr = 0; chap_itr < bookInfo.TotalChapters; chap_itr++) {
			bookInfo.Chapter[chap_itr] = new ClsChapter();
			bookInfo.Chapter[chap_itr].Address = ReadLong(offset);
			bookInfo.Chapter[chap_itr].NameLen = bookInfo.ChapRecLen - 4;
			bookInfo.Chapter[chap_itr].Name = ReadString(offset,
					bookInfo.Chapter[chap_itr].NameLen / 2);
		}

		return true;
	}

	private boolean load_ChapterData(int ch) {
		// Chapter data is a 4-byte length, counted in characters, followed by that many two-byte
		// characters.
		offset = (int) bookInfo.Chapter[ch].Address;
		bookInfo.Chapter[ch].ChapDataLen = (int) ReadLong(offset);
		bookInfo.Chapter[ch].ChapData = ReadString(offset,
				bookInfo.Chapter[ch].ChapDataLen);
		return true;
	}

	public String getChapterData(int ch) {
		load_ChapterData(ch);
		return bookInfo.Chapter[ch].ChapData;
	}

	private byte ReadByte(long address) {
		int ind = LongFileIndex(address);
		return fileData[ind][longfileoffset];

	}

	/**
	 * Reads two bytes little-endian, with the byte at address + 1 becoming the high byte: 0x34
	 * followed by 0x12 yields 0x1234.
	 */
	private int ReadInt(long address) {
		int Val = 0;
		offset += 2;
		for (long i = address + 1; i >= address; i--) {
			Val |= ReadByte(i) & 0xFF;
			if (i - 1 >= address)
				Val <<= 8;
		}
		return Val;
	}

	/**
	 * Uses the same little-endian scheme over four bytes, so the byte at address + 3 ends up most
	 * significant.
	 */
	private long ReadLong(long address) {
		long Val = 0;
		offset += 4;
		for (long i = address + 3; i >= address; i--) {
			Val |= ReadByte(i) & 0xFF;
			if (i - 1 >= address)
				Val <<= 8;
		}
		return Val;
	}

	/**
	 * Advances the cursor by count * 2 up front, even if an exception stops the loop early. Zero
	 * characters are left out of the result.
	 */
	private String ReadString(long address, int count) {

		offset += (count) * 2;
		StringBuilder strb = new StringBuilder("");
		int i = 0;

		long addr = address;
		try {
			while (i < count) {
				// Two bytes per character, low byte first
				char Val = 0;
				Val |= ReadByte(addr + 1) & 0xFF;
				Val <<= 8;
				Val |= ReadByte(addr) & 0xFF;
				addr += 2;

				++i;
				if (Val != 0)
					strb.append(Val);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strb.toString();
	}

	/**
	 * Adds chunk lengths until the address falls inside one. With chunks of 100 and 50 bytes,
	 * address 120 gives chunk 1 and longfileoffset 20. An address past the end returns chunk 0 and
	 * leaves longfileoffset unchanged.
	 */
	private int LongFileIndex(long offsetval) {
		int i = 0, len = 0, prelength = 0;
		for (i = 0; i < fileData.length; i++) {
			len += fileData[i].length;
			if (offsetval < len) {
				longfileoffset = (int) (offsetval - prelength);
				return i;
			}
			prelength = len;
		}
		return 0;
	}

	class ClsBookInfo {
		String Name;
		int NameLen; // Length of the book name
		int BookType; // 0-> Short Book
		int BookLang;
		int SecRecLen; // Length of each section Record
		int ChapRecLen; // Length of each Chapter Record
		int DataStartingOffset; // Stating Offset of the Book Data part
		int TotalChapters; // Total Number of Records of Book Data
		int ChapterNameLen;

		ClsChapter Chapter[];

		/**
		 * Chapter must already be filled by a load, because the loop reads its length.
		 */
		public String toString() {

			StringBuilder strb = new StringBuilder("");

			strb.append(" Name = " + this.Name);
			strb.append(" NameLen = " + this.NameLen);
			strb.append(" BookType = " + this.BookType);
			strb.append(" BookLang = " + this.BookLang);

			strb.append(" TotalChapters = " + this.TotalChapters);
			strb.append(" ChapRecLen = " + this.ChapRecLen + "\n");
			for (int iter = 0; iter < Chapter.length; iter++) {
				strb.append(" Chapter " + (iter + 1) + " Address = "
						+ this.Chapter[iter].Address + "\n");
				strb.append(" Chapter " + (iter + 1) + " Name = "
						+ this.Chapter[iter].Name + "\n");
			}
			return strb.toString();
		}

	}

	class ClsChapter {
		long Address;
		int NameLen;
		String Name;
		int ChapDataLen;
		String ChapData;
		int TotalSections;

		ClsSection Section[];
	}

	class ClsSection {
		long Address;
		int NameLen;
		String Name;
		int SecDataLen;
		String SecData;
	}
}
