package com.common.sdk.command.tspl;

import com.common.sdk.command.tspl.PrinterConst.PrintCMD;
import com.common.sdk.util.Tools;

/** 构建打印命令 */
public class Command {

  public static byte[] commandDoString(String sign_1) {
    byte[] c_do = {};
    byte[] head = new byte[]{};
    byte[] sign = sign_1.getBytes();
    byte[] end = new byte[]{};

    byte[] merge = Tools.mergeBytes(head, sign, end);
    c_do = Tools.mergeBytes(c_do, merge);
    return c_do;
  }

  public static byte[] setKey(byte[] key, int sign, byte[] value) {
    byte[] cSet = {};
    byte[] head = new byte[]{(byte) sign};
    byte[] end = new byte[]{(byte) value.length};

    byte[] merge = Tools.mergeBytes(head, key, end, value);
    cSet = Tools.mergeBytes(cSet, merge);
    return cSet;
  }

  public static byte[] getKey(byte[] key, int sign, int value) {
    byte[] cGet = {};
    byte[] head = new byte[]{(byte) sign};
    byte[] end = new byte[]{(byte) value};
    byte[] merge = Tools.mergeBytes(head, key, end);
    cGet = Tools.mergeBytes(cGet, merge);
    return cGet;
  }

  public static byte[] getVal(String val) {
    byte[] cVal = {};
    byte[] head = {};
    byte[] value = val.getBytes();
    byte[] end = {};

    cVal = Tools.mergeBytes(cVal, Tools.mergeBytes(head, value));
    cVal = Tools.mergeBytes(cVal, Tools.mergeBytes(end));
    return cVal;
  }

  public static byte[] geDensityCMD(String CMD) {
    String density = PrintCMD.DENSITY + CMD + PrinterConst.END;
    return getBytes(density);
  }

  public static byte[] getBLineCMD(int b, int c) {
    String bline = PrintCMD.BLINE + b + PrinterConst.COMMA + c + PrinterConst.END;
    return getBytes(bline);
  }

  public static byte[] getBackFeedMD(int dist) {
    String backfeed = PrintCMD.BACKFEED + dist + PrinterConst.END;
    return getBytes(backfeed);
  }

  public static byte[] getBarCMD(
          String x, String y, String width, String height) {
    String bar =
        PrintCMD.BAR
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + width
            + PrinterConst.COMMA
            + height
            + PrinterConst.END;
    return getBytes(bar);
  }

  public static byte[] getBarcodeCMD(
      String x,
      String y,
      String codeType,
      String height,
      String readable,
      String rotation,
      String narrow,
      String wide,
      String content) {
    String barcode =
        PrintCMD.BARCODE
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE
            + codeType
            + PrinterConst.ESCAPE
            + PrinterConst.COMMA
            + height
            + PrinterConst.COMMA
            + readable
            + PrinterConst.COMMA
            + rotation
            + PrinterConst.COMMA
            + narrow
            + PrinterConst.COMMA
            + wide
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE
            + content
            + PrinterConst.ESCAPE
            + PrinterConst.END;

    return getBytes(barcode);
  }

  public static byte[] getBoldCMD(int N) {
    String bold = PrintCMD.BOLD + N + PrinterConst.END;
    return getBytes(bold);
  }

  public static byte[] getBoxCMD(
          String x0, String y0, String x1, String y1, String thickness) {
    String box =
        PrintCMD.BOX
            + x0
            + PrinterConst.COMMA
            + y0
            + PrinterConst.COMMA
            + x1
            + PrinterConst.COMMA
            + y1
            + PrinterConst.COMMA
            + thickness
            + PrinterConst.END;
    return getBytes(box);
  }

  private static byte[] getBytes(String str) {
    try {
      return str.getBytes();
    } catch (Exception e) {
      return null;
    }
  }

  public static byte[] getCircleCMD(
      int width, int height, int x, int inner_radius) {
    String circle =
        PrintCMD.CIRCLE
            + width
            + PrinterConst.COMMA
            + height
            + PrinterConst.COMMA
            + x
            + PrinterConst.COMMA
            + inner_radius
            + PrinterConst.END;
    return getBytes(circle);
  }

  public static byte[] getClsCMD() {
    return getBytes(PrintCMD.CLS);
  }

  public static byte[] getCodepageCMD(String code) {
    String codepage = PrintCMD.CODEPAGE + code + PrinterConst.END;
    return getBytes(codepage);
  }

  public static byte[] getCutCMD() {
    return getBytes(PrintCMD.CUT);
  }

  public static byte[] getDirectionCMD(String direction) {
    String direct = PrintCMD.DIRECTION + direction + PrinterConst.END;
    return getBytes(direct);
  }

  public static byte[] getDmatrixCMD(
          String x,
          String y,
          String width,
          String height,
          String x1,
          String y1,
          String rota,
          String content) {
    String dmatrix =
        PrintCMD.DMATRIX
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + width
            + PrinterConst.COMMA
            + height
            + PrinterConst.COMMA
            + x1
            + PrinterConst.COMMA
            + y1
            + PrinterConst.COMMA
            + rota
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE
            + content
            + PrinterConst.ESCAPE
            + PrinterConst.END;
    return getBytes(dmatrix);
  }

  public static byte[] getEllipseCMD(
          int width, int height, int x, int y, int thickness) {
    String ellipse =
        PrintCMD.ELLIPSE
            + width
            + PrinterConst.COMMA
            + height
            + PrinterConst.COMMA
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + thickness
            + PrinterConst.END;
    return getBytes(ellipse);
  }

  public static byte[] getEraseCMD(
          String x, String y, String width, String height) {
    String erase =
        PrintCMD.ERASE
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + width
            + PrinterConst.COMMA
            + height
            + PrinterConst.END;
    return getBytes(erase);
  }

  public static byte[] getFeedCMD(String disc) {
    String feed = PrintCMD.FEED + disc + PrinterConst.END;
    return getBytes(feed);
  }

  public static byte[] getFormfeedCMD() {
    return getBytes(PrintCMD.FORMFEED + PrinterConst.END);
  }

  public static byte[] getGapCMD(String paper_width, String paper_height) {
    String gap =
        PrintCMD.GAP
            + paper_width
            + PrinterConst.COMMA
            + paper_height
            + PrinterConst.END;
    return getBytes(gap);
  }

  public static byte[] getHomeCMD() {
    return getBytes(PrintCMD.HOME + PrinterConst.END);
  }

  public static byte[] getLimitfeedCMD(String height) {
    String feedLimit = PrintCMD.LIMITFEED + height + PrinterConst.END;
    return getBytes(feedLimit);
  }

  public static byte[] getMaxicodeCMD(
          String x,
          String y,
          String mode,
          String serviceClass,
          String country,
          String postalCode,
          String option,
          String data) {
    String maxicode =
        PrintCMD.MAXICODE
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + mode
            + PrinterConst.COMMA
            + serviceClass
            + PrinterConst.COMMA
            + country
            + PrinterConst.COMMA
            + postalCode
            + PrinterConst.COMMA
            + option
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE
            + data
            + PrinterConst.ESCAPE
            + PrinterConst.END;
    return getBytes(maxicode);
  }

  public static byte[] getOffsetCMD(String shift) {
    String offset = PrintCMD.OFFSET + shift + PrinterConst.END;
    return getBytes(offset);
  }

  public static byte[] getPDF417CMD(
      int x,
      int y,
      int width,
      int height,
      String rotation,
      String size,
      String content) {
    String pdf417 =
        PrintCMD.PDF417
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + width
            + PrinterConst.COMMA
            + height
            + PrinterConst.COMMA
            + rotation
            + size
            + PrinterConst.ESCAPE
            + content
            + PrinterConst.ESCAPE
            + PrinterConst.END;
    return getBytes(pdf417);
  }

  public static byte[] getPrintCMD(String set, String copy) {
    String print =
        PrintCMD.PRINT + set + PrinterConst.COMMA + copy + PrinterConst.END;
    return getBytes(print);
  }

  public static byte[] getPutpcxCMD(String x, String y, String filename) {
    String putxcx =
        x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE
            + filename
            + PrinterConst.ESCAPE
            + PrinterConst.END;
    return getBytes(PrintCMD.PUTPCX + putxcx);
  }

  public static byte[] getQRCodeCMD(
      String x,
      String y,
      String ECC,
      String cell_width,
      String mode,
      String rotation,
      String content) {
    String qr_code =
        PrintCMD.QRCODE
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + ECC
            + PrinterConst.COMMA
            + cell_width
            + PrinterConst.COMMA
            + mode
            + PrinterConst.COMMA
            + rotation
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE
            + content
            + PrinterConst.ESCAPE
            + PrinterConst.END;
    return getBytes(qr_code);
  }

  public static byte[] getReferenceCMD(String x, String y) {
    String reference =
        PrintCMD.REFERENCE
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.END;
    return getBytes(reference);
  }

  public static byte[] getReverseCMD(
          String x, String y, String width, String height) {
    String reverse =
        PrintCMD.REVERSE
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + width
            + PrinterConst.COMMA
            + height
            + PrinterConst.END;
    return getBytes(reverse);
  }

  public static byte[] getSelfTestCMD() {
    return getBytes(PrintCMD.SELFTEST + PrinterConst.END);
  }

  public static byte[] getSizeCMD(String width, String height) {
    String size = PrintCMD.SIZE + width + PrinterConst.COMMA + height + PrinterConst.END;
    return getBytes(size);
  }

  public static byte[] getSoundCMD(String level, String interval) {
    String sound =
        PrintCMD.SOUND
            + level
            + PrinterConst.COMMA
            + interval
            + PrinterConst.END;
    return getBytes(sound);
  }

  public static byte[] getSpeedCMD(String speed_ips) {
    String speed = PrintCMD.SPEED + speed_ips + PrinterConst.END;
    return getBytes(speed);
  }

  public static byte[] getTextCMD(
          String x,
          String y,
          String font_height,
          String rotation,
          String x_m,
          String y_m,
          int mode,
          byte[] data) {
      byte[] bytes = getBytes(PrintCMD.TEXT
            + x
            + PrinterConst.COMMA
            + y
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE
            + font_height
            + PrinterConst.ESCAPE
            + PrinterConst.COMMA
            + rotation
            + PrinterConst.COMMA
            + x_m
            + PrinterConst.COMMA
            + y_m
            + PrinterConst.COMMA
            + mode
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE);

      bytes = Tools.mergeBytes(bytes, data);
      bytes = Tools.mergeBytes(bytes, getBytes(PrinterConst.ESCAPE + PrinterConst.END));
      return bytes;
  }

  public static byte[] getWaterMarkCMD(int onOrOff) {
    String waterMark = PrintCMD.WATERMARK + onOrOff + PrinterConst.END;
    return getBytes(waterMark);
  }

  public static byte[] getPrintBlock(
      int x_pos,
      int y_pos,
      int width_dots,
      int height_dots,
      int font_height,
      int rotation,
      int x_multiplication,
      int y_multiplication,
      int letter_spacing,
      int align,
      byte[] content) {

    String printBlock =
        PrintCMD.BLOCK
            + x_pos
            + PrinterConst.COMMA
            + y_pos
            + PrinterConst.COMMA
            + width_dots
            + PrinterConst.COMMA
            + height_dots
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE
            + font_height
            + PrinterConst.ESCAPE
            + PrinterConst.COMMA
            + rotation
            + PrinterConst.COMMA
            + x_multiplication
            + PrinterConst.COMMA
            + y_multiplication
            + PrinterConst.COMMA
            + letter_spacing
            + PrinterConst.COMMA
            + align
            + PrinterConst.COMMA
            + PrinterConst.ESCAPE;
    byte[] bytes = getBytes(printBlock);
    bytes = Tools.mergeBytes(bytes, content);
    bytes =
        Tools.mergeBytes(bytes, getBytes(PrinterConst.ESCAPE + PrinterConst.END));
    return bytes;
  }
}
