/*
 * Holds the result of one ICard read: a type code, three groups of string fields for the three
 * card layouts, and the raw photo and fingerprint bytes. ICard's parsers fill only the group that
 * matches type, so the others keep their empty defaults. getPhotoBitmap and getFingerBitmap hand
 * the raw bytes to WltDec for decoding, and toString builds labelled multi-line text from the
 * group that type selects.
 */
package com.jallelin.api;

import android.graphics.Bitmap;

import com.sam.sdticreader.WltDec;

public class ICardInfo
{
	/**
	 * Stays -1 until ICard parses the card text, and toString treats -1 as no card recognized.
	 */
	public int type = -1;	//证件类型.0:二代证1:港澳台居住证2:外国人永久居留证
	
	/**
	 * Every string field starts as "", so toString never prints "null", even for fields a layout
	 * leaves unfilled.
	 */
	public String name = "";	//姓名
	public String sex = ""; //性别
	public String nation_str = "";	//民族
	public String birth_year = "";	//年
	public String birth_month = "";	//月
	public String birth_day = "";	//日
	public String address = "";	//地址
	public String id_num = "";	//公民身份号码
	public String sign_office = "";	//签发机关
	public String useful_s_date_year = "";	//有效期起始日期
	public String useful_s_date_month = "";
	public String useful_s_date_day = "";
	public String useful_e_date_year = "";	//有效期截止日期
	public String useful_e_date_month = "";
	public String useful_e_date_day = "";
	/**
	 * photo and finger stay null until ICard copies data in; Read sets photo even when its length
	 * is 0, while ReadAll sets either one only when its length is positive.
	 */
	public byte[] photo;
	public byte[] finger;

	// start:港澳台居住证
	public String gat_name = "";	//姓名
	public String gat_sex = "";	//性别
	public String gat_birth_year = "";	//出生日期（年）
	public String gat_birth_month = "";	//出生日期（月）
	public String gat_birth_day = "";	//出生日期（日）
	public String gat_address = "";	//地址
	public String gat_id_num = "";	//公民身份号码
	public String gat_sign_office = "";	//签发机关
	public String gat_useful_s_date_year = "";	//有效期起始日期（年）
	public String gat_useful_s_date_month = "";	//有效期起始日期（月）
	public String gat_useful_s_date_day = "";	//有效期起始日期（日）
	public String gat_useful_e_date_year = "";	//有效期截止日期（年）
	public String gat_useful_e_date_month = "";	//有效期截止日期（月）
	public String gat_useful_e_date_day = "";	//有效期截止日期（日）
	public String gat_pass_num = "";	//通行证号码
	public String gat_issues_num = "";	//签发次数
	// end:港澳台居住证

	// start:外国人永久居留证
	public String fpr_name = "";	//姓名
	public String fpr_sex = "";	//性别
	public String fpr_id_num = "";	//证件号码
	public String fpr_nation_str = "";	//国籍
	public String fpr_chn_name = "";	//中文姓名
	public String fpr_useful_s_date_year = "";	//有效期起始日期（年）
	public String fpr_useful_s_date_month = "";	//有效期起始日期（月）
	public String fpr_useful_s_date_day = "";	//有效期起始日期（日）
	public String fpr_useful_e_date_year = "";	//有效期截止日期（年）
	public String fpr_useful_e_date_month = "";	//有效期截止日期（月）
	public String fpr_useful_e_date_day = "";	//有效期截止日期（日）
	public String fpr_birth_year = "";	//出生日期（年）
	public String fpr_birth_month = "";	//出生日期（月）
	public String fpr_birth_day = "";	//出生日期（日）
	public String fpr_IDVersion = "";	//证件版本号
	public String fpr_sign_office = "";	//受理机构代码
	// end:外国人永久居留证

	public Bitmap getPhotoBitmap()
	{
		// Returns null when no photo bytes are held; otherwise the result is whatever
		// WltDec.decodeToBitmap returns for them.
		if( this.photo != null ){
			return WltDec.decodeToBitmap(this.photo);
		}
		
		return null;
	}
	
	public Bitmap getFingerBitmap()
	{
		// Same null check as getPhotoBitmap, applied to the fingerprint bytes.
		if( this.finger != null ){
			return WltDec.decodeToBitmap(this.finger);
		}
		
		return null;
	}
	
	/**
	 * Picks the field group by type: 0 uses the unprefixed fields, 1 the gat_ fields and 2 the
	 * fpr_ fields. Dates are joined as year-month-day with hyphens. A type other than -1, 0, 1 or
	 * 2 falls through the switch and returns "".
	 */
	@Override
	public String toString()
	{
		String ret = "";
		if( this.type != -1 )
		{
			switch (this.type)
			{
				case 0:
					// The 族 suffix is appended even when nation_str is empty, as it is after an
					// unknown nation code.
					ret = "证件类型:居民身份证\n\n姓名:"+this.name+
							"\n性别:"+this.sex+
							"\n民族:"+this.nation_str+"族"+
							"\n出生日期:"+this.birth_year+"-"+this.birth_month+"-"+this.birth_day+
							"\n住址:"+this.address+
							"\n公民身份号码:"+this.id_num+
							"\n签发机关:"+this.sign_office+
							"\n有效期起始日期:"+this.useful_s_date_year+"-"+this.useful_s_date_month+"-"+this.useful_s_date_day+
							"\n有效期截止日期:"+this.useful_e_date_year+"-"+this.useful_e_date_month+"-"+this.useful_e_date_day+"\n";
					
					break;
					
				case 1:
					ret = "证件类型:港澳台居民居住证\n\n姓名:"+this.gat_name+
							"\n性别:"+this.gat_sex+
							"\n出生日期:"+this.gat_birth_year+"-"+this.gat_birth_month+"-"+this.gat_birth_day+
							"\n住址:"+this.gat_address+
							"\n公民身份号码:"+this.gat_id_num+
							"\n签发机关:"+this.gat_sign_office+
							"\n有效期起始日期:"+this.gat_useful_s_date_year+"-"+this.gat_useful_s_date_month+"-"+this.gat_useful_s_date_day+
							"\n有效期截止日期:"+this.gat_useful_e_date_year+"-"+this.gat_useful_e_date_month+"-"+this.gat_useful_e_date_day+
							"\n通行证号码:"+this.gat_pass_num+
							"\n签发次数:"+this.gat_issues_num+"\n";
					
					break;
					
				case 2:
					ret = "证件类型:外国人永久居留证\n\n"+
							"姓名:"+this.fpr_name+
							"\n中文名:"+this.fpr_chn_name+
							"\n性别:"+this.fpr_sex+
							"\n出生日期:"+this.fpr_birth_year+"-"+this.fpr_birth_month+"-"+this.fpr_birth_day+
							"\n国籍代码:"+this.fpr_nation_str+
							"\n证件号码:"+this.fpr_id_num+
							"\n有效期起始日期:"+this.fpr_useful_s_date_year+"-"+this.fpr_useful_s_date_month+"-"+this.fpr_useful_s_date_day+
							"\n有效期截止日期:"+this.fpr_useful_e_date_year+"-"+this.fpr_useful_e_date_month+"-"+this.fpr_useful_e_date_day+
							"\n证件版本号:"+this.fpr_IDVersion+
							"\n受理机关代码:"+this.fpr_sign_office+"\n";
					
					break;
			}	
		}
		else
		{
			ret = "未识别到证件";
		}
		
		return ret;
	}
	
}
