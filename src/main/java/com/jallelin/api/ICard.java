/*
 * Wraps the RskApi card-reader calls in static methods and turns their raw byte buffers into
 * readable values. The port, power and SAM-reset methods pass the RskApi result straight through,
 * while ReadSAM formats the 16-byte SAM block into a dotted and dashed string. Read, ReadAll and
 * ReadAddress each run FindCard first, then ask RskApi for a buffer whose leading length fields
 * describe a UTF-16LE text block followed by binary photo and, for ReadAll, fingerprint data. The
 * text is decoded into a 128-char array that PareseICard sorts into one of three fixed-offset
 * layouts, filling the matching fields of the caller's ICardInfo. The public methods return an int
 * status where 0 means success, and decode failures are reported as 1.
 */
package com.jallelin.api;

public class ICard
{
	//打开串口
	public static int OpenPort()
	{
		return RskApi.ICardOpenPort();
	}
	
	public static int SetPort(String port)
	{
		return RskApi.ICardSetSerial(port);
	}
	//开启电源
    public static int Open() 
    { 
        return RskApi.ICardOpenPower(); 
    } 

    //关闭电源 
    public static int Close() 
    { 
        return RskApi.ICardClosePower(); 
    } 
    
    //SAM模块复位
	public static int ResetSAM()
	{
		return RskApi.ICardResetSAM();
	}
	
    //获取SAM(执行SAM复位)
	public static int GetSAM()
	{
		return RskApi.ICardResetSAM();
	}
	
	/**
	 * 读取SAM串号
	 * @param sam 存放SAM串号
	 */
	public static int ReadSAM(String[] sam)
	{
		// The SAM block is 16 bytes: bytesToHexString is given ranges starting at bytes 0 and 2,
		// and three 4-byte groups at offsets 4, 8 and 12 become numbers.
		byte[] info = new byte[16];
		int[] infolen = new int[1];
		int ret = RskApi.ICardReadSAM(info, infolen);
		// sam[0] is written only on success, so the caller must pass an array of at least one
		// element and should ignore it when ret is non-zero.
		if(ret == 0)
		{
			String verson = PublicMethod.bytesToHexString(info, 0, 1);
			String safeflag = PublicMethod.bytesToHexString(info, 2, 3);
			byte[] authctl = new byte[4];
			System.arraycopy(info, 4, authctl, 0, 4);
			byte[] createdate = new byte[4];
			System.arraycopy(info, 8, createdate, 0, 4);
			byte[] expiredate = new byte[4];
			System.arraycopy(info, 12, expiredate, 0, 4);

			StringBuffer sb = new StringBuffer();
			sb.append(verson).append(".").append(safeflag).append("-")
					.append(PublicMethod.bytesToInt(authctl[3], authctl[2], authctl[1], authctl[0])).append("-");
			String s = Long.toString(PublicMethod.bytesToInt(createdate[3], createdate[2], createdate[1], createdate[0]));
			// Values of up to ten digits are left-padded with zeros to exactly ten by taking the
			// last ten chars of "0000000000"+s; for example s = "12345" gives "000000000012345"
			// and then "0000012345". Longer values are appended unchanged.
			if( s.length() >10 ){
				sb.append(s);
			} else {
				String s2 = "0000000000"+s;
				sb.append(s2.substring(s2.length()-10, s2.length()));
			}
			sb.append("-");
			s = Long.toString(PublicMethod.bytesToInt(expiredate[3], expiredate[2], expiredate[1], expiredate[0]));
			if( s.length() >10 ){
				sb.append(s);
			} else {
				String s2 = "0000000000"+s;
				sb.append(s2.substring(s2.length()-10, s2.length()));
			}

			// The result has the form version.flag-auth-create-expire.
			sam[0] = sb.toString();
		}
		return ret;		
	}
	   
	/**
	 * Tries ICardFind at most twice, stopping at the first 0 result, then calls ICardSelect
	 * whether or not a card was found. It always returns 0, so neither the find result nor the
	 * select result is passed on to the callers.
	 */
	protected static int FindCard()
	{
		int findcount = 2;
		while (findcount-- > 0)
		{
			int retf = RskApi.ICardFind();
			if (retf == 0)
				break;
		}
		RskApi.ICardSelect();
				
		return 0;
	}
	
	public static int Read(ICardInfo cerinfo)
	{
		int ret = 1;
		// The header holds two 2-byte lengths, text at bytes 0-1 and photo at 2-3; the text starts
		// at byte 4 and the photo follows right after it.
		byte[] info = new byte[1500];
		int[] infolen = new int[1];
		
		ret = FindCard();
		if( ret != 0 )
		{
			return ret;
		}
		
		ret = RskApi.ICardRead(info, infolen);
		if (ret == 0)
		{
			int iname = PublicMethod.bytesToInt((byte)0, (byte)0, info[0], info[1]);
			int iphoto = PublicMethod.bytesToInt((byte)0, (byte)0, info[2], info[3]);
			// Any exception while decoding or copying, such as lengths that run past the 1500-byte
			// buffer or text longer than 128 chars, turns the result into 1; fields already set on
			// cerinfo stay set.
			try
			{
				char[] base = new char[128];
				DecodeByte(info, 4, iname, base);
				PareseICard(base, cerinfo);
				
				// The photo array is created even when iphoto is 0, replacing any earlier photo
				// with an empty array.
				cerinfo.photo = new byte[iphoto];
				System.arraycopy(info, 4+iname, cerinfo.photo, 0, iphoto);
			}
			catch(Exception e)
			{
				ret = 1;
			}
		}
		
		return ret;
		
	}
	
	
	public static int ReadAll(ICardInfo cerinfo)
	{
		int ret = 1;
		// ReadAll's header has three 2-byte lengths (text, photo, fingerprint), so text begins at
		// byte 6. For example iname 256, iphoto 1024 and ifinger 1024 place text at 6-261, photo
		// at 262-1285 and fingerprint at 1286-2309, inside the 2600-byte buffer.
		byte[] info = new byte[2600];
		int[] infolen = new int[1];

		ret = FindCard();
		if (ret != 0)
		{
			return ret;
		}

		ret = RskApi.ICardReadAll(info, infolen);
		if (ret == 0)
		{
			int iname = PublicMethod.bytesToInt((byte) 0, (byte) 0, info[0], info[1]);
			int iphoto = PublicMethod.bytesToInt((byte) 0, (byte) 0, info[2], info[3]);
			int ifinger = PublicMethod.bytesToInt((byte) 0, (byte) 0, info[4], info[5]);
			try
			{
				char[] base = new char[128];
				DecodeByte(info, 6, iname, base);
				PareseICard(base, cerinfo);
				
				// Photo and fingerprint are assigned only when their length is positive; otherwise
				// the fields keep whatever cerinfo held before, which is null on a new ICardInfo.
				if( iphoto > 0 ){
					cerinfo.photo = new byte[iphoto];
					System.arraycopy(info, 6+iname, cerinfo.photo, 0, iphoto);
				}
				if( ifinger > 0 ){
					cerinfo.finger = new byte[ifinger];
					// The fingerprint offset skips both the text and the photo, so it depends on
					// iphoto even when no photo was copied.
					System.arraycopy(info, 6+iname+iphoto, cerinfo.finger, 0, ifinger);
				}
			}
			catch (Exception e)
			{
				ret = 1;
			}
		}

		return ret;
	}
	
	/**
	 * Takes the text length from infolen[0] rather than from a header field, but still starts
	 * decoding at byte 6; the decoded chars are discarded, so only the status reaches the caller.
	 */
	public static int ReadAddress()
	{
		int ret = 1;
		byte[] info = new byte[100];
		int[] infolen = new int[1];
		
		ret = FindCard();
		if( ret != 0 )
		{
			return ret;
		}
		
		ret = RskApi.ICardReadAddress(info, infolen);
		if (ret == 0)
		{
			int iname = infolen[0];
			try
			{
				char[] base = new char[128];
				DecodeByte(info, 6, iname, base);
				
				//TODO 地址先不管
			}
			catch(Exception e)
			{
				ret = 1;
			}
		}
		
		return ret;
	}
	
	/**
	 * Copies len bytes from info, starting at offset, behind a two-byte 0xFF 0xFE prefix, so
	 * Java's UTF-16 decoder reads them as little-endian and drops the prefix. Every 2 bytes yield
	 * one char, and the chars fill Base from index 0, leaving later slots untouched (0 in a fresh
	 * array). More chars than Base holds throws ArrayIndexOutOfBoundsException, and so does an
	 * offset+len past the end of info in the copy loop.
	 */
	static void DecodeByte(byte[] info, int offset, int len, char[] Base) throws Exception
	{
		int i = 0;
		byte[] filterPer = new byte[len + 2];
		// UTF-16 小端字节序标记
		filterPer[0] = -1;
		filterPer[1] = -2;
		for (i = 0; i < len; i++)
		{
			filterPer[2 + i] = info[offset + i];
		}
		String tmpString = new String(filterPer, "UTF-16");

		char[] strInfo = tmpString.toCharArray();
		for (i = 0; i < strInfo.length; i++)
		{
			Base[i] = strInfo[i];
		}
	}
	
	/**
	 * Chooses the layout by the char at index 124: 'J' sets type 1 and uses PareseGAT, 'I' sets
	 * type 2 and uses PareseFPR, and anything else, including a 0 left in an unfilled slot, sets
	 * type 0 and uses PareseItem. The type values match the codes documented on ICardInfo.type.
	 */
	private static void PareseICard(char[] base, ICardInfo icard)
	{		
		String p = String.copyValueOf(base, 124, 1);
		if( p.equals("J") )
		{
			icard.type = 1;
			PareseGAT(base, icard);
		}
		else if( p.equals("I") )
		{
			icard.type = 2;
			PareseFPR( base, icard);
		}
		else
		{
			icard.type = 0;
			PareseItem(base, icard);
		}
	}
	
	/**
	 * Fixed-width slices of the 128-char text, with any padding kept as-is: name 0-59, sex 60,
	 * number 61-75, nationality code 76-78, Chinese name 79-93, validity start 94-101, end
	 * 102-109, birth 110-117, version 118-119, office 120-123.
	 */
	private static void PareseFPR( char[] base, ICardInfo icard)
	{
		icard.fpr_name = String.copyValueOf(base, 0, 60);
		icard.fpr_sex = parseSex(String.copyValueOf(base, 60, 1));
		icard.fpr_id_num = String.copyValueOf(base, 61, 15);
		icard.fpr_nation_str = String.copyValueOf(base, 76, 3);
		icard.fpr_chn_name = String.copyValueOf(base, 79, 15);
		
		icard.fpr_useful_s_date_year = String.copyValueOf(base, 94, 4);
		icard.fpr_useful_s_date_month = String.copyValueOf(base, 98, 2);
		icard.fpr_useful_s_date_day = String.copyValueOf(base, 100, 2);
		
		icard.fpr_useful_e_date_year = String.copyValueOf(base, 102, 4);
		icard.fpr_useful_e_date_month = String.copyValueOf(base, 106, 2);
		icard.fpr_useful_e_date_day = String.copyValueOf(base, 108, 2);
		
		icard.fpr_birth_year = String.copyValueOf(base, 110, 4);
		icard.fpr_birth_month = String.copyValueOf(base, 114, 2);
		icard.fpr_birth_day = String.copyValueOf(base, 116, 2);
		
		icard.fpr_IDVersion = String.copyValueOf(base, 118, 2);
		icard.fpr_sign_office = String.copyValueOf(base, 120, 4);
	}
	
	/**
	 * Uses the same date and office offsets as PareseItem but has no nation field, so birth starts
	 * at 18 and chars 16-17 are skipped; the pass number (110-118) and issue count (119-120)
	 * follow the validity dates.
	 */
	private static void PareseGAT(char[] base, ICardInfo icard)
	{
		icard.gat_name= String.copyValueOf(base, 0, 15);
		icard.gat_sex= parseSex(String.copyValueOf(base, 15, 1));
		icard.gat_birth_year	= String.copyValueOf(base, 18, 4);
		icard.gat_birth_month = String.copyValueOf(base, 22, 2);
		icard.gat_birth_day	= String.copyValueOf(base, 24, 2);
		icard.gat_address = String.copyValueOf(base, 26, 35);
		icard.gat_id_num = String.copyValueOf(base, 61, 18);
		icard.gat_sign_office= String.copyValueOf(base, 79, 15);
		
		icard.gat_useful_s_date_year= String.copyValueOf(base, 94, 4);
		icard.gat_useful_s_date_month = String.copyValueOf(base, 98, 2);
		icard.gat_useful_s_date_day = String.copyValueOf(base, 100, 2);
		
		icard.gat_useful_e_date_year = String.copyValueOf(base, 102, 4);
		icard.gat_useful_e_date_month = String.copyValueOf(base, 106, 2);
		icard.gat_useful_e_date_day = String.copyValueOf(base, 108, 2);
		icard.gat_pass_num = String.copyValueOf(base, 110, 9);
		icard.gat_issues_num = String.copyValueOf(base, 119, 2);
	}
	
	static void PareseItem(char[] cti, ICardInfo icard)
	{
		icard.name = String.copyValueOf(cti, 0, 15);
		
		icard.sex = parseSex(String.copyValueOf(cti, 15, 1));
		// Chars 16-17 hold a two-digit nation code; "01" parses to 1, while padding or other
		// non-digits throw NumberFormatException and leave nation_str empty.
		String p = String.copyValueOf(cti, 16, 2);
		try
		{
			icard.nation_str = parseNation(Integer.valueOf(p));
		}
		catch(Exception e)
		{
			icard.nation_str = "";
		}
		
		icard.birth_year = String.copyValueOf(cti, 18, 4);
		icard.birth_month = String.copyValueOf(cti, 22, 2);
		
		icard.birth_day= String.copyValueOf(cti, 24, 2);
		icard.address = String.copyValueOf(cti, 26, 35);
		icard.id_num = String.copyValueOf(cti, 61, 18);
		icard.sign_office = String.copyValueOf(cti, 79, 15);
		
		icard.useful_s_date_year = String.copyValueOf(cti, 94, 4);
		icard.useful_s_date_month = String.copyValueOf(cti, 98, 2);
		icard.useful_s_date_day = String.copyValueOf(cti, 100, 2);
		icard.useful_e_date_year = String.copyValueOf(cti, 102, 4);
		icard.useful_e_date_month = String.copyValueOf(cti, 106, 2);
		icard.useful_e_date_day = String.copyValueOf(cti, 108, 2);
	}
	
	/**
	 * Codes 1 to 56, 81, 98 and 99 have names; any other value, including 0, falls through the
	 * switch and returns "".
	 */
	static String parseNation(int nation)
	{
		String nationstr = "";
		
		switch(nation)
		{
			case 1:
				nationstr = "汉";
				break;
			case 2:
				nationstr = "蒙古";
				break;
			case 3:
				nationstr = "回";
				break;
			case 4:
				nationstr = "藏";
				break;
			case 5:
				nationstr = "维吾尔";
				break;
			case 6:
				nationstr = "苗";
				break;
			case 7:
				nationstr = "彝";
				break;
			case 8:
				nationstr = "壮";
				break;
			case 9:
				nationstr = "布依";
				break;
			case 10:
				nationstr = "朝鲜";
				break;
			case 11:
				nationstr = "满";
				break;
			case 12:
				nationstr = "侗";
				break;
			case 13:
				nationstr = "瑶";
				break;
			case 14:
				nationstr = "白";
				break;
			case 15:
				nationstr = "土家";
				break;
			case 16:
				nationstr = "哈尼";
				break;
			case 17:
				nationstr = "哈萨克";
				break;
			case 18:
				nationstr = "傣";
				break;
			case 19:
				nationstr = "黎";
				break;
			case 20:
				nationstr = "傈僳";
				break;
			case 21:
				nationstr = "佤";
				break;
			case 22:
				nationstr = "畲";
				break;
			case 23:
				nationstr = "高山";
				break;
			case 24:
				nationstr = "拉祜";
				break;
			case 25:
				nationstr = "水";
				break;
			case 26:
				nationstr = "东乡";
				break;
			case 27:
				nationstr = "纳西";
				break;
			case 28:
				nationstr = "景颇";
				break;
			case 29:
				nationstr = "柯尔克孜";
				break;
			case 30:
				nationstr = "土";
				break;
			case 31:
				nationstr = "达斡尔";
				break;
			case 32:
				nationstr = "仫佬";
				break;
			case 33:
				nationstr = "羌";
				break;
			case 34:
				nationstr = "布朗";
				break;
			case 35:
				nationstr = "撒拉";
				break;
			case 36:
				nationstr = "毛南";
				break;
			case 37:
				nationstr = "仡佬";
				break;
			case 38:
				nationstr = "锡伯";
				break;
			case 39:
				nationstr = "阿昌";
				break;
			case 40:
				nationstr = "普米";
				break;
			case 41:
				nationstr = "塔吉克";
				break;
			case 42:
				nationstr = "怒";
				break;
			case 43:
				nationstr = "乌孜别克";
				break;
			case 44:
				nationstr = "俄罗斯";
				break;
			case 45:
				nationstr = "鄂温克";
				break;
			case 46:
				nationstr = "德昂";
				break;
			case 47:
				nationstr = "保安";
				break;
			case 48:
				nationstr = "裕固";
				break;
			case 49:
				nationstr = "京";
				break;
			case 50:
				nationstr = "塔塔尔";
				break;
			case 51:
				nationstr = "独龙";
				break;
			case 52:
				nationstr = "鄂伦春";
				break;
			case 53:
				nationstr = "赫哲";
				break;
			case 54:
				nationstr = "门巴";
				break;
			case 55:
				nationstr = "珞巴";
				break;
			case 56:
				nationstr = "基诺";
				break;
			case 81:
				nationstr = "穿青人";
				break;
			case 98:
				nationstr = "其他";
				break;
			case 99:
				nationstr = "外国血统中国籍人士";
				break;
		}
		return nationstr;
	}
	
	/**
	 * Maps the one-char codes "1", "2", "0" and "9"; any other value gives "". sex must not be
	 * null, since equals is called on it.
	 */
	static String parseSex(String sex)
	{
		String _sex = "";
		if( sex.equals("1") )
			_sex = "男";
		else if( sex.equals("2") )
			_sex = "女";
		else if( sex.equals("0") )
			_sex = "未知";
		else if( sex.equals("9") )
			_sex = "未说明";
		
		return _sex;
	}
}
