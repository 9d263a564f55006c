package com.common.sdk.command.tspl;

public class PrinterConst {

  public static final String END = "\r\n";
  public static final String MM = "mm";
  public static final String COMMA = ",";
  public static final String ESCAPE = "\"";

  public interface SetKey {
    int SERIAL_NO = 0X01;
    int PRINTER_MODEL = 0X04;
    int SET_BLACK = 0XE6; // 浓度等级
    int SET_BLACK_POSITION =
        0XCE; // 浓度根据位置
  }

  public interface SetVal {
    String SERIAL_NO = "serial_no";
  }

  public interface DoKey {
    String UNLOCK_PARA = "unlock_para";
    String SAVE_PARAM_ZONE = "save_param_zone";
  }

  public interface PrintCMD {
    // 打印浓度
    String DENSITY = "DENSITY ";
    // 黑标设置
    String BLINE = "BLINE ";
    // 回退
    String BACKFEED = "BACKFEED ";
    // 打印横线
    String BAR = "BAR ";
    // 输出一维条码
    String BARCODE = "BARCODE ";
    // 设置加粗
    String BOLD = "BOLD ";
    // 打印矩形
    String BOX = "BOX ";
    // 打印圆环
    String CIRCLE = "CIRCLE ";
    // 清除内存标签格式
    String CLS = "";
    // 设置textType字符集
    String CODEPAGE = "CODEPAGE ";
    // 切刀指令
    String CUT = "";
    // 设置方向
    String DIRECTION = "DIRECTION ";
    // 矩阵二维码
    String DMATRIX = "DMATRIX ";
    // 打印设置的椭圆形
    String ELLIPSE = "ELLIPSE ";
    // 擦除
    String ERASE = "ERASE ";
    // 走纸指定距离
    String FEED = "FEED ";
    // 进纸
    String FORMFEED = "FORMFEED";
    // 设置标签间隙
    String GAP = "GAP ";
    // Move the label to the home position.
    String HOME = "HOME";
    // Set the maximum feed length. 设置进纸长度
    String LIMITFEED = "LIMITFEED ";
    // MaxiCode 二维码
    String MAXICODE = "MAXICODE ";
    // Print a label offset from a given position. 走纸一定距离
    String OFFSET = "OFFSET ";
    // 二维码
    String PDF417 = "PDF417 ";
    // 打印数量
    String PRINT = "PRINT ";
    // 打印 PCX 图像
    String PUTPCX = "";
    // 打印二维码
    String QRCODE = "QRCODE ";
    // Set the print reference point. 打印参考点
    String REFERENCE = "REFERENCE ";
    // Exclusive-OR a region. 区域反白
    String REVERSE = "REVERSE ";
    // 打印自检页
    String SELFTEST = "SELFTEST";
    // Set the print label size. 设置打印尺寸
    String SIZE = "SIZE ";
    // Set the beeper characteristics，设置蜂鸣器工作
    String SOUND = "SOUND ";
    // 设置打印速度
    String SPEED = "SPEED ";
    // 写文本打印
    String TEXT = "TEXT ";
    // 打印文本块
    String BLOCK = "BLOCK ";
    // 开启或关闭打印水印 0:关闭， 1：开启
    String WATERMARK = "WATERMARK ";
  }
}
