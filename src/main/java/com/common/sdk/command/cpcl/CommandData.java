package com.common.sdk.command.cpcl;

import com.common.sdk.constant.CPCLAlignEnum;
import com.common.sdk.constant.CPCLBarcodeEnum;
import com.common.sdk.constant.CPCLTextEnum;
import com.common.sdk.data.BarcodeUnderText;
import com.common.sdk.util.Tools;

public class CommandData {

	public static class CommandString {
		// Standard CPCL commands
		public static final String SPACE = " ";
		public static final String FORM = "FORM ";
		public static final String END = "\r\n";
		public static final String PRINT = "PRINT";

		public static final String COUNTRY = "COUNTRY ";
		public static final String PRINTER_VERSION = "printer_version";

		// label
		public static final String CONTRAST = "CONTRAST ";
		public static final String ENCODING = "ENCODING ";
		public static final String SPEED = "SPEED ";
		public static final String BEEP = "BEEP ";
		public static final String SETBOLD = "SETBOLD ";
		public static final String UNDERLINE_ON = "UNDERLINE ON";
		public static final String UNDERLINE_OFF = "UNDERLINE OFF";
		public static final String BACKFEED = "BACKFEED ";
		public static final String CC = "CC";
		public static final String POPRINT = "POPRINT";
		public static final String PARTIAL_CUT = "PARTIAL-CUT";
		public static final String SETMAG = "SETMAG ";
		public static final String SET_LAYER = "SETLAYER ";

		public static final String BARCODE_TEXT = "BARCODE-TEXT ";
		public static final String BARCODE_TEXT_OFF = "BARCODE-TEXT OFF";
		public static final String PDF_417 = "PDF-417";

		public static final String ENDQR = "ENDQR";
		public static final String LINE = "LINE ";
		public static final String BOX = "BOX ";
		public static final String INVERSE_LINE = "INVERSE-LINE ";
		public static final String BKT = "";
		public static final String TL = "";
		public static final String XD = "";
		public static final String YD = "";
		public static final String S = "";
		public static final String BACKGROUND = "BACKGROUND ";
		public static final String C = "";

		public static final String DISCONNECT_BT = "Disconnect_BT";

		public static final String MA = "";
		public static final String M = "";
		public static final String CG = "";
		public static final String CGLZO = "";
		public static final String U = "";
		public static final String QR = "";
		public static final String PW = "";
		public static final String CUT = "";

		public static final String RFID_WR = "rfid_wr";
		public static final String RFID_PRINT = "rfid_print";
		public static final String RFID_CALIBRATE = "rfid_calibrate";
	}

	public static byte[] getCommandPackage = new byte[] {};

	public static byte[] getBytes(String message) {
		try {
			return message.getBytes();
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] getBytes(String message, String charset) {
		try {
			return message.getBytes(charset);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Get the printer status command
	 * 
	 * @return 0x1b, 0x68
	 */
	public static byte[] getPrinterStatusCommand() {
		return new byte[] { 0x1b, 0x68 };
	}

	/**
	 * Get the start to set command
	 */
	public static byte[] getIntoSettingCommand() {
		return new byte[] {};
	}

	/**
	 * Get the wifi switch command
	 */
	public static byte[] getWifiCommand() {
		return new byte[] {};
	}

	/**
	 * Get the wifi start to match the command
	 */
	public static byte[] getSelfCommand() {
		return new byte[] {};
	}

	/**
	 * Get the electricity command
	 */
	public static byte[] getElectricityCommand() {
		return new byte[] {};
	}

	/**
	 * Get the battery voltage command
	 */
	public static byte[] getVoltageCommand() {
		return new byte[] {};
	}

	/**
	 * Set the bluetooth name
	 * 
	 * @param parameter
	 *            Name
	 * @return command
	 */
	public static byte[] setBluetoothName(byte[] parameter) {
		byte[] temparary = new byte[] {};
		temparary = Tools.mergeBytes(temparary, parameter);
		return temparary;
	}

	/**
	 * Wifi save system parameters, you need to restart the wifi
	 */
	public static byte[] setRestartWifi() {
		return new byte[] {};
	}

	/**
	 * Startup self-test
	 */
	public static byte[] getPrintSelfCommand() {
		return new byte[] {};
	}

	/**
	 * Get the printer version command
	 */
	public static byte[] getPrinterVersionCommand() {
		return commandGetString(CommandString.PRINTER_VERSION);
	}

	/**
	 * Other complex commands
	 * 
	 * @param parameters
	 * @return command
	 */
	public static byte[] commandDoString(String parameters) {
		byte[] head = new byte[] {};
		byte[] comand = parameters.getBytes();
		byte[] tail = new byte[] {};
		return Tools.mergeBytes(head, comand, tail);
	}

	/**
	 * Other complex commands that need to return values
	 * 
	 * @param parameters
	 *            example: printer_version
	 * @return command
	 */
	public static byte[] commandGetString(String parameters) {
		byte[] head = new byte[] {};
		byte[] command = parameters.getBytes();
		byte[] tail = new byte[] {};
		return Tools.mergeBytes(head, command, tail);
	}

	/**
	 * Set the value of the data command
	 * 
	 * @param name
	 * @param keyLen
	 * @param keyValue
	 * @return command
	 */
	public static byte[] commandSetKey(byte[] name, int keyLen, byte[] keyValue) {
		byte[] head = new byte[] {};
		byte[] len = new byte[] { (byte) keyLen };
		byte[] value = name;
		byte[] split = new byte[] { (byte) keyValue.length };
		byte[] data = keyValue;
		return Tools.mergeBytes(head, len, value, split, data);
	}

	/**
	 * Set the String data command
	 * 
	 * @param key
	 * @param value
	 * @return command, or null if a value cannot be encoded
	 */
	public static byte[] commandSetString(String key, String... value) {
		byte[] tempBytes = new byte[0];

		for (int i = 0; i < value.length; i++) {
			try {
				tempBytes = Tools.mergeBytes(tempBytes, value[i].getBytes(""));
			} catch (Exception e) {
				return null;
			}

			if (i != value.length - 1) {
				tempBytes = Tools.mergeBytes(tempBytes, new byte[] {});
			}

		}

		return Tools.mergeBytes(new byte[] {}, key.getBytes(), new byte[] {}, tempBytes,
				new byte[] {});
	}

	/* ------------------------------ CPCL command ------------------------------ */
	/**
	 * Set the alignment mode command
	 * 
	 * @param align
	 * @return data
	 */
	public static byte[] getAlignCommand(CPCLAlignEnum align) {
		return getBytes(align.getAlign() + CommandString.END);
	}

	/**
	 * Set the paper type command
	 * 
	 * @param paperType
	 * @return data
	 */
	public static byte[] getPaperTypeCPCLPlus(int paperType) {
		return new byte[] {};
	}

	public static byte[] getPaperTypeCPCLCommand(int paperType) {
		return new byte[] { 27, 99, '0', (byte) paperType };
	}

	public static byte[] getCountryCommand(String country) {
		return getBytes(CommandString.COUNTRY + country + CommandString.END);
	}

	/**
	 * Set the contrast ratio command
	 * 
	 * @param contrast
	 * @return data
	 */
	public static byte[] getContrastCommand(String contrast) {
		return getBytes(CommandString.CONTRAST + contrast + CommandString.END);
	}

	/**
	 * Set the start position of the back feed command
	 * 
	 * @param offset
	 * @return data
	 */
	public static byte[] getBackFeedCommand(String offset) {
		return getBytes(CommandString.BACKFEED + offset + CommandString.END);
	}

	/**
	 * Set the code format command
	 * 
	 * @param encoding
	 * @return data
	 */
	public static byte[] getEncodingCommand(String encoding) {
		return getBytes(CommandString.ENCODING + encoding + CommandString.END);
	}

	/**
	 * Set the printing speed command
	 * 
	 * @param speed
	 * @return speed command
	 */
	public static byte[] getSpeedCommand(String speed) {
		return getBytes(CommandString.SPEED + speed + CommandString.END);
	}

	/**
	 * Set the command beep
	 * 
	 * @param times
	 * @return beep command
	 */
	public static byte[] getBeepCommand(String times) {
		return getBytes(CommandString.BEEP + times + CommandString.END);
	}

	/**
	 * Set text bold or not
	 * 
	 * @param isBold
	 * @return bold command
	 */
	public static byte[] getBoldCommand(String isBold) {
		return getBytes(CommandString.SETBOLD + isBold + CommandString.END);
	}

	/**
	 * Set the magnification command
	 * 
	 * @param width
	 * @param height
	 * @return command
	 */
	public static byte[] getMagCommand(String width, String height) {
		return getBytes(CommandString.SETMAG + width + CommandString.SPACE + height + CommandString.END);
	}

	/**
	 * Set under line
	 * 
	 * @param isUnderline
	 *            : true underline , false not underline
	 * @return underline command
	 */
	public static byte[] getUnderLineCommand(boolean isUnderline) {
		String str = (isUnderline ? CommandString.UNDERLINE_ON
				: CommandString.UNDERLINE_OFF)
				+ CommandString.END;
		return getBytes(str);
	}

	/**
	 * Return a command whose value includes the given parameter
	 * 
	 * @param param
	 * @return command
	 */
	public static byte[] getPWCommand(String param) {
		return getBytes(param + CommandString.END);
	}

	/**
	 * POPRINT command
	 * 
	 * @return command
	 */
	public static byte[] getPoPrintCommand() {
		return getBytes(CommandString.POPRINT + CommandString.END);
	}

	/**
	 * PRINT command
	 * 
	 * @return command
	 */
	public static byte[] getPrintCommand() {
		return getBytes(CommandString.PRINT + CommandString.END);
	}

	/**
	 * Cut command
	 * 
	 * @return command
	 */
	public static byte[] getCUTCommand(int paperType) {
		return getBytes(paperType == 0 ? "" : "");
	}

	/**
	 * FORM command
	 * 
	 * @return command
	 */
	public static byte[] getFormCommand() {
		return getBytes(CommandString.FORM + CommandString.END);

	}

	/**
	 * Get a command to print a straight line from the starting coordinates
	 * to the end coordinates
	 * 
	 * @param x0
	 *            Start x coordinate
	 * @param y0
	 *            Start y coordinate
	 * @param x1
	 *            End x coordinate
	 * @param y1
	 *            End y coordinate
	 * @param lineWidth
	 *            The width of the line
	 * @return data
	 */
	public static byte[] getLineCommand(String x0, String y0, String x1,
			String y1, String lineWidth) {
		return getBytes(CommandString.LINE + x0 + CommandString.SPACE + y0
				+ CommandString.SPACE + x1 + CommandString.SPACE + y1
				+ CommandString.SPACE + lineWidth + CommandString.END);
	}

	/**
	 * Get a command to print an inverse-line
	 * 
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 * @param rule
	 * @return data
	 */
	public static byte[] getInverseLineCommand(String left, String top,
			String width, String height, String rule) {
		return getBytes(CommandString.INVERSE_LINE + left + CommandString.SPACE
				+ top + CommandString.SPACE + width + CommandString.SPACE
				+ height + CommandString.SPACE + rule + CommandString.END);
	}

	/**
	 * Get a command to print a rectangle
	 * 
	 * @param left
	 *            The starting coordinate of the x-axis
	 * @param top
	 *            The starting coordinate of the y-axis
	 * @param right
	 *            The end of the x-axis coordinates
	 * @param bottom
	 *            The end of the y-axis coordinates
	 * @param thickness
	 *            Thickness parameter
	 * @return command
	 */
	public static byte[] getBoxCommand(String left, String top, String right,
			String bottom, String thickness) {

		return getBytes(CommandString.BOX + left + CommandString.SPACE + top
				+ CommandString.SPACE + right + CommandString.SPACE + bottom
				+ CommandString.SPACE + thickness + CommandString.END);
	}

	/**
	 * Get a command to print text
	 * 
	 * @param degrees
	 * @param widthMultiple
	 * @param heightMultiple
	 * @param leftMargin
	 * @param topMargin
	 * @param fontWidth
	 * @param content
	 * @param charsetName
	 * @return data
	 */
	public static byte[] getTLCommand(int degrees,
			String widthMultiple, String heightMultiple,
			String leftMargin, String topMargin, String fontWidth, String content,
			String charsetName) {
		StringBuilder s = new StringBuilder();
		s.append(degrees);
		s.append(CommandString.SPACE);
		s.append(widthMultiple );
		s.append(CommandString.SPACE);
		s.append(heightMultiple);
		s.append(CommandString.SPACE);
		s.append(leftMargin);
		s.append(CommandString.SPACE);
		s.append(topMargin);
		s.append(CommandString.SPACE);
		s.append(fontWidth );
		s.append(CommandString.SPACE);
		s.append(content);
		s.append(CommandString.END);
		return getBytes(s.toString(), charsetName);
	}

	/**
	 * Get command to print text with a font
	 * 
	 * @param l
	 * @param size
	 * @param spacing
	 * @param left
	 * @param top
	 * @param height
	 * @param content
	 * @param charsetName
	 * @return data
     */
	public static byte[] getTextFontCommand(CPCLTextEnum l, String size, int spacing,
										int left, int top, int height, String content, String charsetName){
		StringBuilder s = new StringBuilder();
		s.append(l.getValue());
		s.append(CommandString.SPACE);
		s.append(size);
		s.append(CommandString.SPACE);
		s.append(spacing);
		s.append(CommandString.SPACE);
		s.append(left);
		s.append(CommandString.SPACE);
		s.append(top);
		s.append(CommandString.SPACE);
		s.append(height);
		s.append(CommandString.SPACE);
		s.append(content);
		s.append(CommandString.END);
		return getBytes(s.toString(), charsetName);
	}
	/**
	 * Get a command to print text
	 * 
	 * @param l
	 * @param size
	 * @param spacing
	 * @param left
	 * @param top
	 * @param content
	 * @param charsetName
	 * @return data
	 */
	public static byte[] getTextCommand(CPCLTextEnum l, String size, String spacing, String left, String top,
										String content, String charsetName) {
		StringBuilder s = new StringBuilder();
		s.append(l.getValue());
		s.append(CommandString.SPACE);
		s.append(size);
		s.append(CommandString.SPACE);
		s.append(spacing);
		s.append(CommandString.SPACE);
		s.append(left);
		s.append(CommandString.SPACE);
		s.append(top);
		s.append(CommandString.SPACE);
		s.append(content);
		s.append(CommandString.END);
		return getBytes(s.toString(), charsetName);
	}

	/**
	 * Get a command to print a barcode
	 * 
	 * @return data
	 */
	public static byte[] getBarcodeCommand(CPCLBarcodeEnum l, String barWidth,
										   String narrowBarRatio, String assignedWidth, String height,
										   String left, String top, String content, BarcodeUnderText underText) {
		StringBuilder s = new StringBuilder();
		s.append(l.getValue());
		s.append(CommandString.SPACE);
		s.append(barWidth);
		s.append(CommandString.SPACE);
		s.append(narrowBarRatio);
		s.append(CommandString.SPACE);
		s.append(assignedWidth);
		s.append(CommandString.SPACE);
		s.append(height);
		s.append(CommandString.SPACE);
		s.append(left);
		s.append(CommandString.SPACE);
		s.append(top);
		s.append(CommandString.SPACE);
		s.append(content);
		s.append(CommandString.END);
		if (underText != null) {
			return getBytes(
					CommandString.BARCODE_TEXT + underText.getNumber()
							+ CommandString.SPACE + underText.getSize()
							+ CommandString.SPACE + underText.getOffset() + CommandString.END
							+ s.toString() + CommandString.BARCODE_TEXT_OFF
							+ CommandString.END);
		}
		else {
			return getBytes(s.toString());
		}
	}

	/**
	 * Get a command to print a PDF-417 barcode
	 * 
	 * @return data
	 */
	public static byte[] getPDF417Command(CPCLBarcodeEnum l, String left, String top, String moduleWidth,
			String moduleHeight, String columns, String securityLevel, String content) {
		return getBytes(l.getValue() + CommandString.SPACE + CommandString.PDF_417 + CommandString.SPACE
				+ left + CommandString.SPACE + top + "" + moduleWidth + "" + moduleHeight + ""
				+ columns + "" + securityLevel + CommandString.END + content + CommandString.END);
	}

	/**
	 * Get a command to print a QR code
	 * 
	 * @return data
	 */
	public static byte[] getQRCodeCommand(CPCLBarcodeEnum l, String left, String top, String model,
			String unitWidth, String content) {
		return getBytes(l.getValue() + "" + left + CommandString.SPACE + top + "" + model + ""
				+ unitWidth + "" + content + "");
	}

	/**
	 * Get a command to print a bitmap
	 * 
	 * @return data
	 */
	public static byte[] getCGCommand(int widthBytes, int height, int x, int y) {
		return getBytes("" + widthBytes + CommandString.SPACE + height + CommandString.SPACE + x
				+ CommandString.SPACE + y + CommandString.SPACE);
	}

	/**
	 * Get a command to print a compressed bitmap
	 * 
	 * @return data
	 */
	public static byte[] getCGLZOCommand(int widthBytes, int height, int x, int y, int dataLength, byte[] data) {
		return Tools.mergeBytes(getBytes("" + widthBytes + CommandString.SPACE + height + CommandString.SPACE
				+ x + CommandString.SPACE + y + CommandString.SPACE + dataLength + CommandString.END), data,
				getBytes(CommandString.END));
	}

	/**
	 * Set the page type command
	 */
	public static byte[] getSetPageTypeCommand(int pageType) {
		return new byte[] {};
	}

	public static byte[] getOpenEndStaticCommand(boolean b) {
		return new byte[] {};
	}

	/**
	 * Set the task ID
	 * 
	 * @param id
	 * @return
	 */
	public static byte[] getSetTaskID(int id) {
		byte[] b = new byte[] {};
		b = Tools.mergeBytes(b, Tools.intTo4BytesL(id));
		return b;
	}

	/**
	 * Layer
	 * example : SETLAYER 3
	 */
	public static byte[] getLayerCommand(int layer) {
		return (CommandString.SET_LAYER + layer + CommandString.END).getBytes();
	}

	/**
	 * Set the print area size
	 * 
	 * @param canvasWidth
	 * @param canvasHeight
	 * @param xStart
	 * @param yStart
	 * @param quantity
	 * @return data
	 */
	public static byte[] getPrintAreaSizeCommand(String canvasWidth,
			String canvasHeight, String xStart, String yStart, String quantity) {
		return getBytes("! " + canvasWidth + " " + canvasHeight + " " + xStart
				+ " " + yStart + " " + quantity + "\r\n");
	}

	/**
	 * Background
	 *
	 * @return data
	 */
	public static byte[] getBackgroundCommand(int x, int y, int width, int height, String data, String charsetName) {
		return getBytes(CommandString.BACKGROUND + height + "" + width + " " + 0 + " " + x + " " + y + " " + data + CommandString.END,charsetName);
	}

	/**
	 * Save command
	 * 
	 * @return data
	 */
	public static byte[] saveCommand() {
		return new byte[] {};
	}
}
