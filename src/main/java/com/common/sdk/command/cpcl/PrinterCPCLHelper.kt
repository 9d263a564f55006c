/*
 * Sends printer commands and images over one BaseConnection and reads the printer's replies. Most
 * public methods check isConnected, get command bytes from CommandData, and return the result of
 * writeData. The only state besides the connection is mLanguageEncode: it is set by encoding() and
 * is used by every text command and every byte-length measurement, so call encoding() before
 * laying out text. The combined text methods send bold and magnification first, then the text,
 * then an underline band, and then reset those styles. The read methods poll readData and look for
 * a 0xCC marker byte.
 */
package com.common.sdk.command.cpcl

import LZO_Compress.LZOCompress

import android.graphics.Bitmap
import android.text.TextUtils

import com.common.sdk.connect.BaseConnection
import com.common.sdk.constant.CPCLAlignEnum
import com.common.sdk.constant.CPCLBarcodeEnum
import com.common.sdk.constant.CPCLTextEnum
import com.common.sdk.constant.ImageTypeEnum
import com.common.sdk.data.BarcodeUnderText
import com.common.sdk.data.TaskResult
import com.common.sdk.util.PrinterDataCore
import com.common.sdk.util.Tools

import java.io.Serializable

class PrinterCPCLHelper(baseConnection: BaseConnection) : Serializable {
    /**
     * Nullable, although the constructor always supplies a value, and no method in this class
     * reassigns it. Every use is null-checked: with no connection, isConnected is false and
     * readData returns null.
     */
    private var mBaseConnection: BaseConnection? = baseConnection
    /**
     * Charset name passed to CommandData.getBytes and to the text builders. It starts as "gb2312",
     * changes only in encoding(), and is compared with "windows-874" to pick character widths.
     */
    private var mLanguageEncode: String? = "gb2312"

    /**
     * 写数据
     *
     * @param data
     * @return
     */
    fun writeData(data: ByteArray): Boolean {
        // Returns false only when a connection exists and its write fails. With a null connection
        // it returns true, which is why callers check isConnected first.
        return !(mBaseConnection != null && !mBaseConnection!!.writeData(data))
    }

    /**
     * 是否连接
     *
     * @return
     */
    val isConnected: Boolean
        get() = mBaseConnection != null && mBaseConnection!!.isConnect()

    /**
     * 读取数据
     *
     * @param timeout
     * @return
     */
    fun readData(timeout: Long): ByteArray? {
        // The timeout is passed straight to the connection. This returns null when there is no
        // connection.
        return if (mBaseConnection != null) mBaseConnection!!.readData(timeout) else null
    }

    /**
     * 获取打印机状态
     * -1：未连接、发送失败或未读到数据
     * 其他：返回数据的最后一个字节
     */
    val printerStatus: Int
        get() {
            if (!isConnected) return -1
            // Stale bytes are drained first so the reply read below is not mixed with earlier
            // output.
            cleanReadBuffer()
            val command = CommandData.getPrinterStatusCommand()
            if (!writeData(command)) return -1
            val data = readData(2000)
            // The last byte is masked with 0xFF so the status is always 0..255. For example, byte
            // 0xFF becomes 255 rather than -1, which would clash with the error value.
            return if (data != null && data.isNotEmpty()) data[data.size - 1].toInt() and 0xFF else -1
        }

    /**
     * 清空读缓冲区，直到读不到数据
     */
    fun cleanReadBuffer() {
        // Reads in 50 ms slices until a read returns zero bytes. A null read throws at the !!
        // operator, so this requires readData to return an empty array rather than null when
        // nothing arrives.
        do {
            val data = readData(50)
        } while (data?.size!! > 0)
    }

    /**
     * 打印多媒体 图片压缩模式
     *
     * @param bitmap       图片。 推荐使用图片宽度是8的倍数
     * @param x            打印图片位置x（偏移量）
     * @param y            打印图片位置y（偏移量）
     * @param type         算法
     * @param compressType 压缩类型  0-不压缩 1-全部压缩 2-选择性压缩
     * @param light        黑点处理阈值
     *
     *
     * @return
     */
    fun printBitmapCPCL(
        bitmap: Bitmap,
        x: Int,
        y: Int,
        type: ImageTypeEnum,
        compressType: Int,
        light: Int
    ): Boolean {
        if (!isConnected) return false
        val w = bitmap.width
        val h = bitmap.height
        // Rows are packed one bit per pixel and rounded up to whole bytes. For example, width 203
        // gives (203+7)/8 = 26 bytes per row, and width 384 gives 48.
        val bytes = (w + 7) / 8 //每行字节
        val core = PrinterDataCore()
        //设置算法
        core.HalftoneMode = when (type) {
            ImageTypeEnum.THRESHOLD -> {
                0x00
            }
            ImageTypeEnum.RASTERMONO -> {
                0x01
            }
            else -> {
                0x02
            }
        }.toByte()

        // The code below treats this buffer as h rows of `bytes` bytes each. The row count of a
        // block is taken as blk.size / bytes.
        val data = core.printDataFormat(bitmap, light)
        // The compression output buffer is twice the input size and is reused for every block.
        val outData = ByteArray(data.size * 2)
        val outLen = IntArray(1)
        // This stays null unless the block-splitting branch runs. The final branch uses the null
        // to detect that compressType 2 fell through because the data was 100 KB or less.
        var blks: List<ByteArray>? = null
        // Mode 0 sends the header and the raw rows in a single write.
        if (compressType == 0) { //图片不压缩
            val command = CommandData.getCGCommand(bytes, h, x, y)
            val imgBuffer: ByteArray = command + data
            return writeData(imgBuffer)
        } else if (compressType == 2 && data.size > 100 * 1024) { //如果是压缩图片 判断图片是不是大于100K
            blks = Tools.addBytesToList(data, 100 * 1024 / bytes * bytes) //将字节长度按N倍图片宽度的字节割
            //逐包压缩并发送拆分后的数据
            if (blks.size > 0) {
                var curY = y
                // Each block is LZO-compressed on its own and trimmed to outLen[0] bytes. It is
                // then sent with its own row count at curY. The first failed write returns false,
                // and blocks already sent stay sent.
                for (blk in blks) {
                    LZOCompress().lzoCompressData(blk, blk.size, outData, outLen, ByteArray(64000))
                    val lzoData = ByteArray(outLen[0])
                    System.arraycopy(outData, 0, lzoData, 0, outLen[0])
                    val command = CommandData.getCGLZOCommand(
                        bytes, blk.size / bytes, x, curY, outLen[0], lzoData
                    )
                    if (!writeData(command)) return false
                    // Advancing by the block's rows stacks the blocks vertically. With 2133 rows
                    // per block, the second block starts at y + 2133.
                    curY += blk.size / bytes
                }
                return true
            }
        }
        // Mode 1, or mode 2 when the data is small, compresses the whole image into one command of
        // height h.
        if (compressType == 1 || (compressType == 2 && blks == null)) { //压缩全部图片
            LZOCompress().lzoCompressData(data, data.size, outData, outLen, ByteArray(64000))
            val lzoData = ByteArray(outLen[0])
            System.arraycopy(outData, 0, lzoData, 0, outLen[0])
            val command = CommandData.getCGLZOCommand(
                bytes, h, x, y, outLen[0], lzoData
            )
            return writeData(command)
        }
        // Any other compressType value sends nothing and returns false.
        return false
    }

    /**
     * 切刀指令
     *
     * @param model
     * @return
     */
    fun cut(model: Int): Boolean {
        if (!isConnected) return false
        val command = CommandData.getCUTCommand(model)
        return writeData(command)
    }

    /**
     * 回退走纸
     *
     * @param backFeed 回退
     * @return
     */
    fun backFeed(backFeed: String): Boolean {
        if (!isConnected) return false
        val command = CommandData.getBackFeedCommand(backFeed)
        return writeData(command)
    }

    /**
     * 发送 FORM 指令
     *
     * @return
     */
    fun form(): Boolean {
        if (!isConnected) return false
        val command = CommandData.getFormCommand()
        return writeData(command)
    }

    /**
     * 标签结束後是否输出END指令,恢复原打印方式
     *
     * @param isOpen
     * @return
     */
    fun openEndStatic(isOpen: Boolean): Boolean {
        if (!isConnected) return false
        val command = CommandData.getOpenEndStaticCommand(isOpen)
        return writeData(command)
    }

    /**
     * PO打印
     *
     * @return
     */
    fun poPrint(): Boolean {
        if (!isConnected) return false
        val command = CommandData.getPoPrintCommand()
        return writeData(command)
    }


    /**
     * 打印指令
     *
     * @return
     */
    fun print(): Boolean {
        if (!isConnected) return false
        val command = CommandData.getPrintCommand()
        return writeData(command)
    }

    /**
     * 选择一个字符集代码页
     *
     * @param code
     * @return
     */
    fun encoding(code: String): Boolean {
        if (!isConnected) return false
        // The encoding is stored before the write, so later text uses the new charset even if this
        // write fails.
        mLanguageEncode = code
        val command = CommandData.getEncodingCommand(code)
        return writeData(command)
    }

    /**
     * @param command
     * @param type
     * @param width
     * @param ratio
     * @param height
     * @param x
     * @param y
     * @param data
     * @param barcodeUnderText
     * @return
     */
    fun barcode(
        command: CPCLBarcodeEnum,
        type: String,
        width: String,
        ratio: String,
        height: String,
        x: String,
        y: String,
        data: String,
        barcodeUnderText: BarcodeUnderText?
    ): Boolean {
        if (!isConnected) return false
        val commandBit = CommandData.getBarcodeCommand(
            command, type, width, ratio, height, x, y, data, barcodeUnderText
        )
        return writeData(commandBit)
    }

    /**
     * 设置页面宽度
     *
     * @param pw
     * @return
     */
    fun pageWidth(pw: String): Boolean {
        if (!isConnected) return false
        val command = CommandData.getPWCommand(pw)
        return writeData(command)
    }

    /**
     * 设置打印浓度
     *
     * @param contrast
     * @return
     */
    fun contrast(contrast: String): Boolean {
        if (!isConnected) return false
        val command = CommandData.getContrastCommand(contrast)
        return writeData(command)
    }

    /**
     * 设置打印区域
     *
     * @param offset     偏移量
     * @param horizontal 水平
     * @param vertical   垂直
     * @param height     高度
     * @param qty        数量
     * @return
     */
    fun printAreaSize(
        offset: String,
        horizontal: String,
        vertical: String,
        height: String, qty: String
    ): Boolean {
        if (!isConnected) return false
        val command = CommandData.getPrintAreaSizeCommand(
            offset,
            horizontal,
            vertical,
            height, qty
        )
        return writeData(command)
    }

    /**
     * 打印机发音器
     *
     * @param beep
     * @return
     */
    fun beep(beep: String): Boolean {
        if (!isConnected) return false
        val command = CommandData.getBeepCommand(beep)
        return writeData(command)
    }

    /**
     * 设置国家代码
     *
     * @param country
     * @return
     */
    fun country(country: String): Boolean {
        if (!isConnected) return false
        val command = CommandData.getCountryCommand(country)
        return writeData(command)
    }

    /**
     * 设置打印速度
     *
     * @param speed
     * @return
     */
    fun speed(speed: String): Boolean {
        if (!isConnected) return false
        val command = CommandData.getSpeedCommand(speed)
        return writeData(command)
    }

    /**
     * 按字号和样式打印文本
     *
     * @param command  文本方向
     * @param font     字号 1、16、24、48
     * @param x        x
     * @param y        y
     * @param data     文本
     * @param n        样式位：1 加粗，2 下划线，4 纵向双倍，8 横向双倍
     * @param isCenter 居中打印
     * @param width    居中宽度
     * @return
     */
    fun printTextCPCL(
        command: CPCLTextEnum,
        font: Int,
        x: String,
        y: String,
        data: String,
        n: Int, isCenter: Boolean, width: Int
    ): Boolean {
        // Font 1 is measured as 24 dots when computing the underline length, but it is still sent
        // as font code "1" below.
        var fontSize = font
        if (font == 1) fontSize = 24
        // The style bits combine. For example, n = 10 (8 | 2) gives double width plus underline,
        // and n = 5 gives bold plus double height.
        val isHorizontal = n and 1 == 1
        val isUnderLine = n and 2 == 2
        val isVerticalDouble = n and 4 == 4
        val isHorizontalDouble = n and 8 == 8
        if (isHorizontal) { //水平加粗
            // This method has no isConnected check of its own. Each helper checks separately, and
            // the method still returns true when nothing was sent.
            this.setBold("1")
        }
        if (isHorizontalDouble) { //宽体
            this.setMag("1", "2")
        }
        if (isVerticalDouble) { //高体
            this.setMag("2", "1")
        }
        // When both double flags are set, three magnification commands are sent, and the last one,
        // (2,2), is the one that applies.
        if (isHorizontalDouble and isVerticalDouble) { //宽高体
            this.setMag("2", "2")
        }
        // Maps the requested size to a font code: 1→"1", 16→"55", 24→"8", 48→"4". Any other size
        // uses "55".
        val s = when (font) {
            1 -> "1"
            16 -> "55"
            24 -> "8"
            48 -> "4"
            else -> "55"
        }
        if (isCenter) {
            // Centering receives the font code as an int, which autCenter maps to a character
            // width. Only the double-height flag is passed as isDouble.
            autCenter(command, x, y, width, s.toInt(), isVerticalDouble, data)
        } else {
            this.text(command, s, "0", x, y, data)
        }
        // Magnification is reset before the underline is drawn, so the inverse line and any later
        // commands print at normal scale.
        if (isHorizontalDouble or isVerticalDouble) { //恢复宽体
            this.setMag("1", "1")
        }
        if (isUnderLine) { //输出下划线
            // The underline is an inverse band starting at (x, y), with a thickness of one font
            // height, or two when the text is double width.
            if (command == CPCLTextEnum.TEXT) {
                val startX = x.toFloat()
                val endX = if (isVerticalDouble) {
                    // Width is the encoded byte count times fontSize, halved unless the text is
                    // double height. For example, 4 gb2312 bytes at size 24 without double height
                    // give 4 × 24 / 2 = 48 dots.
                    startX + CommandData.getBytes(data, mLanguageEncode).size.toFloat() * fontSize
                } else {
                    startX + CommandData.getBytes(data, mLanguageEncode).size.toFloat() * fontSize / 2
                }
                if (isHorizontalDouble) {
                    if (isCenter) {
                        // When centered, the band ends at the width value itself rather than at
                        // the computed text end.
                        this.inverseLine(x, y, "" + width, y, "" + fontSize * 2)
                    } else {
                        this.inverseLine(x, y, "" + endX, y, "" + fontSize * 2)
                    }
                } else {
                    if (isCenter) {
                        this.inverseLine(x, y, "" + width, y, "" + fontSize)
                    } else {
                        this.inverseLine(x, y, "" + endX, y, "" + fontSize)
                    }
                }
            } else {
                // For non-TEXT directions the band is vertical. It sits fontSize (or twice that)
                // to the left of x and runs along y for the computed length.
                val startY = y.toFloat()
                var endY: Float
                endY = if (isVerticalDouble) {
                    startY + CommandData.getBytes(data, mLanguageEncode).size.toFloat() * fontSize
                } else {
                    startY + CommandData.getBytes(data, mLanguageEncode).size.toFloat() * fontSize / 2f
                }
                if (isHorizontalDouble) {
                    if (isCenter) {
                        this.inverseLine(
                            "" + (x.toInt() - fontSize * 2),
                            y,
                            "" + (x.toInt() - fontSize * 2),
                            "" + (y.toInt() + width),
                            "" + fontSize * 2
                        )
                    } else {
                        this.inverseLine(
                            "" + (x.toInt() - fontSize * 2),
                            y,
                            "" + (x.toInt() - fontSize * 2),
                            "" + endY,
                            "" + fontSize * 2
                        )
                    }
                } else {
                    if (isCenter) {
                        this.inverseLine("" + (x.toInt() - fontSize), y, "" + (x.toInt() - fontSize), "" + (y.toInt() + width), "" + fontSize)
                    } else {
                        this.inverseLine("" + (x.toInt() - fontSize), y, "" + (x.toInt() - fontSize), "" + endY, "" + fontSize)
                    }
                }
            }
        }
        // Bold is turned off last, after the underline has been drawn.
        if (isHorizontal) { //关闭水平加粗
            this.setBold("0")
        }
        return true
    }


    /**
     * 使用指定字库打印文本
     *
     * @param command  文本方向
     * @param fontName 字库名称
     * @param xScale   横向放大倍数
     * @param yScale   纵向放大倍数
     * @param x
     * @param y
     * @param data
     * @return
     */
    fun printTextPro(
        command: CPCLTextEnum,
        fontName: String, xScale: Int, yScale: Int, x: Int, y: Int, data: String
    ): Boolean {
        if (!isConnected) return false
        val textFontCommand = CommandData.getTextFontCommand(
            command,
            fontName,
            xScale,
            yScale,
            x,
            y,
            data,
            mLanguageEncode
        )
        return writeData(textFontCommand)
    }

    /**
     * 按当前代码页打印文本
     *
     * @param command 文本方向
     * @param font    1 使用字体1，其他使用字体0
     * @param x
     * @param y
     * @param data
     * @param n       样式位：1 加粗，2 下划线，4 纵向双倍，8 横向双倍
     * @return
     */
    fun printCodepageTextCPCL(
        command: CPCLTextEnum,
        font: Int,
        x: String,
        y: String,
        data: String,
        n: Int
    ): Boolean {
        // Unlike printTextCPCL, this method checks the connection up front and returns false when
        // disconnected.
        if (!isConnected) return false

        var font = font
        var font_mul = 0

        // Font 1 uses a 17-dot width (24 under windows-874) and font code "1". Every other value
        // uses 24 (48 under windows-874) and font code "0".
        if (font == 1) {
            font = if (mLanguageEncode.equals("windows-874")) 24 else 17
            font_mul = 1
        } else {
            font = if (mLanguageEncode.equals("windows-874")) 48 else 24
            font_mul = 0
        }

        // windows-874 下按半宽计算下划线长度
        val unit = if (mLanguageEncode.equals("windows-874")) font / 2.0f else font.toFloat()

        val isHorizontal = (n and 0x01) == 0x01
        val isUnderLine = (n and 0x02) == 0x02
        val isVerticalDouble = (n and 0x04) == 0x04
        val isHorizontalDouble = (n and 0x08) == 0x08

        // 水平加粗
        if (isHorizontal) {
            this.setBold("1")
        }
        // 宽体
        if (isHorizontalDouble) {
            this.setMag("1", "2")
        }
        // 高体
        if (isVerticalDouble) {
            this.setMag("2", "1")
        }
        // 宽高体
        if (isHorizontalDouble and isVerticalDouble) {
            this.setMag("2", "2")
        }

        // The font code is passed as the font argument, with size always "0".
        this.text(command, font_mul.toString(), "0", x, y, data)

        //恢复宽体
        if (isHorizontalDouble or isVerticalDouble) {
            this.setMag("1", "1")
        }
        // 输出下划线
        if (isUnderLine) {

            if (command == CPCLTextEnum.TEXT) {

                val startX = x.toFloat()
                var endX = 0f

                // Length is unit × bytes, or unit/2 × bytes without double height. For example, in
                // gb2312 with font 1, 4 bytes give 17/2 × 4 = 34 dots; under windows-874 with font
                // 0, unit is 24, so 4 bytes give 48 dots.
                endX = if (isVerticalDouble) {
                    startX + unit * CommandData.getBytes(data, mLanguageEncode).size.toFloat()
                } else {
                    startX + unit / 2.0f * CommandData.getBytes(data, mLanguageEncode).size.toFloat()
                }
                if (isHorizontalDouble) {
                    // Thickness is the font width, doubled when the text is double width.
                    this.inverseLine(x, y, "" + endX, y, "" + font * 2)
                } else {
                    this.inverseLine(x, y, "" + endX, y, "" + font)
                }


            } else {

                val startY = y.toFloat()
                var endY = 0f
                endY = if (isVerticalDouble) {
                    startY + unit * CommandData.getBytes(data, mLanguageEncode).size.toFloat()
                } else {
                    startY + unit / 2.0f * CommandData.getBytes(data, mLanguageEncode).size.toFloat()
                }
                if (isHorizontalDouble) {
                    this.inverseLine(
                        "" + (x.toInt() - font * 2),
                        y,
                        "" + (x.toInt() - font * 2),
                        "" + endY,
                        "" + font * 2
                    )
                } else {
                    this.inverseLine(
                        "" + (x.toInt() - font),
                        y,
                        "" + (x.toInt() - font),
                        "" + endY,
                        "" + font
                    )
                }

            }

        }

        // 关闭水平加粗
        if (isHorizontal) {
            // Bold is switched off only after the text and the underline have both been sent.
            this.setBold("0")
        }

        return true
    }

    /**
     * 在给定宽度内居中打印文本
     */
    fun autCenter(
        command: CPCLTextEnum,
        x: String,
        y: String,
        width: Int,
        size: Int,
        isDouble: Boolean,
        data: String
    ): Boolean {
        // Maps a font code to a per-character width in dots: 1→3, 3→20, 4→32, 8→24, 55→16. Any
        // other code uses 24.
        var font = when (size) {
            1 -> {
                3
            }
            3 -> {
                20
            }
            4 -> {
                32
            }
            8 -> {
                24
            }
            55 -> {
                16
            }
            else -> {
                24
            }
        }
        // The start offset is (width − text width)/2, where text width is char width × bytes,
        // halved unless doubled. For example, width 576, code 8 and 4 bytes single give (576 −
        // 48)/2 = 264, plus x. Text wider than width starts before x.
        return if (command == CPCLTextEnum.TEXT) {
            val startX = if (isDouble) {
                (width - font * CommandData.getBytes(data, mLanguageEncode).size.toFloat()) / 2 + x.toInt()
            } else {
                (width - font * CommandData.getBytes(data, mLanguageEncode).size.toFloat() / 2) / 2 + x.toInt()
            }
            // The start coordinate is truncated to an int, and the result is whatever text()
            // returns.
            this.text(command, "" + size, "0", "" + startX.toInt(), y, data)
        } else {
            val startY = if (isDouble) {
                (width - font * CommandData.getBytes(data, mLanguageEncode).size.toFloat()) / 2 + y.toInt()
            } else {
                (width - font * CommandData.getBytes(data, mLanguageEncode).size.toFloat() / 2) / 2 + y.toInt()
            }
            this.text(command, "" + size, "0", x, "" + startY.toInt(), data)
        }


    }

    /**
     *
     * 主要说明：按宽度自动换行，逐行向下排版
     *
     * @param x        文本打印x
     * @param y        文本打印y
     * @param width    纸张宽度
     * @param size     字号
     * @param isBold   是否加粗
     * @param isDouble 是否双倍
     * @param str      文本
     * @return
     */
    fun autLine(
        x: String, y: String, width: Int,
        size: Int, isBold: Boolean, isDouble: Boolean, str: String
    ): Boolean {
        var width = width
        // Only codes 3, 4, 8 and 55 are printed as given. Any other code, including 0, 1 and 2,
        // prints as "8", although its measured width still follows the table below.
        val textSize = if (size == 3 || size == 4 || size == 8 || size == 55) size else 8
        // 每个字符的宽度
        var font = when (size) {
            2 -> 8
            3 -> 20
            4 -> 32
            8 -> 24
            0 -> if (mLanguageEncode.equals("windows-874"))
                48
            else
                24
            55 -> 16
            else -> 24
        }

        // Size 1 has no entry in the table above and is set here to 17 dots (24 under
        // windows-874).
        if (size == 1) {
            font = if (mLanguageEncode.equals("windows-874")) 24 else 17
        }

        // 当字体放大显示时， 宽度也*2
        if (isDouble) {
            if (width < font * 2) {
                width = font * 2
            }
        } else if (width < font) {
            width = font
        }

        // Maximum bytes per line is characters per line × 2. For example, width 576 with font 24
        // gives 576/24 × 2 = 48 bytes single, and 576/48 × 2 = 24 bytes doubled.
        val rowNum = if (isDouble) {
            (width / (font * 2)) * 2
        } else (width / font) * 2  //每排最大字节数

        //将字符串转换成字符数组，并且计算字节，当达到最大字节数时，换行
        val aa = arrayOfNulls<String>(str.length)
        val bb = ArrayList<String>()
        bb.clear()

        // Characters are added one at a time and the line is cut once count reaches rowNum. A line
        // can therefore exceed rowNum by one byte: 47 bytes plus a 2-byte character gives 49.
        var count = 0
        var tmp = ""
        for (h in aa.indices) {
            aa[h] = str.toCharArray()[h].toString() + ""
            count += CommandData.getBytes(aa[h], mLanguageEncode).size
            tmp += aa[h]
            if (count >= rowNum) {
                bb.add(tmp)
                tmp = ""
                count = 0
            }
        }
        // Any leftover text shorter than a full line becomes the last line. An empty str produces
        // no lines.
        if (!TextUtils.isEmpty(tmp)) {
            bb.add(tmp)
        }

        // Magnification and bold are sent once, before all lines, and reset after the last line.
        if (isDouble) {//修改为双倍
            this.setMag("2", "2")
        }
        if (isBold) {//加粗
            this.setBold("1")
        }

        for (i in bb.indices) {
            // Each line moves down by one character height, doubled when magnified. For example,
            // font 24 single puts line index 2 at y + 48.
            val yint = i * font * (if (isDouble) 2 else 1) + y.toInt()
            this.text(CPCLTextEnum.TEXT, "" + textSize, "0", x, "" + yint, bb[i])
        }
        if (isDouble) {//修改为单倍
            this.setMag("1", "1")
        }
        if (isBold) {//恢复普通
            this.setBold("0")
        }
        return true
    }

    /**
     * 使用 TL 指令自动换行打印文本
     *
     * @param x        文本打印x
     * @param y        文本打印y
     * @param width    宽度
     * @param size     字号
     * @param isBold   是否加粗
     * @param isDouble 是否双倍
     * @param str      文本
     * @return
     */
    fun autLinePlus(
        x: String,
        y: String,
        width: String,
        size: Int,
        isBold: Boolean,
        isDouble: Boolean,
        str: String
    ): Boolean {

        // Bold is set before magnification, and both are reset after the TL command whether or not
        // it succeeded.
        if (isBold) {//加粗
            this.setBold("1")
        }
        if (isDouble) {//修改为双倍
            this.setMag("2", "2")
        }
        val height = "0"
        // The "0" named height is passed as printTL's font argument, and the line spacing is also
        // "0".
        val isOk: Boolean = this.printTL(x, y, height, size, "0", width, str)

        if (isBold) {//恢复普通
            this.setBold("0")
        }
        if (isDouble) {//修改为单倍
            this.setMag("1", "1")
        }

        return isOk
    }


    /**
     * TL 自动换行文本指令
     *
     * @param x         文本打印x
     * @param y         文本打印y
     * @param font      字体
     * @param size      字号
     * @param lineSpace 行间距
     * @param width     宽度
     * @param data
     * @return
     */
    fun printTL(
        x: String,
        y: String,
        font: String,
        size: Int,
        lineSpace: String,//行间距
        width: String,
        data: String
    ): Boolean {
        if (!isConnected) return false
        // CommandData receives size before font, which is the reverse of this method's parameter
        // order.
        val command = CommandData.getTLCommand(
            size, font, x, y, lineSpace, width, data, mLanguageEncode
        )

        return writeData(command)
    }

    /**
     * 画直线命令
     *
     * @param x0    起点X
     * @param y0    起点Y
     * @param x1    终点X
     * @param y1    终点Y
     * @param width 线宽
     * @return
     */
    fun line(x0: String, y0: String, x1: String, y1: String, width: String): Boolean {
        if (!isConnected) return false
        val command = CommandData.getLineCommand(x0, y0, x1, y1, width)
        return writeData(command)
    }

    /**
     * 画矩形命令
     *
     * @param x0    左上角X
     * @param y0    左上角Y
     * @param x1    右下角X
     * @param y1    右下角Y
     * @param width 线宽
     * @return
     */
    fun box(x0: String, y0: String, x1: String, y1: String, width: String): Boolean {
        if (!isConnected) return false
        val command = CommandData.getBoxCommand(x0, y0, x1, y1, width)
        return writeData(command)
    }

    /**
     * 反白处理命令
     *
     * @param x0    起点X
     * @param y0    起点Y
     * @param x1    终点X
     * @param y1    终点Y
     * @param width 宽度
     * @return
     */
    fun inverseLine(
        x0: String,
        y0: String,
        x1: String,
        y1: String,
        width: String
    ): Boolean {
        if (!isConnected) return false
        val command = CommandData.getInverseLineCommand(x0, y0, x1, y1, width)
        return writeData(command)
    }

    /**
     * 打印二维码
     *
     * @param m    M=1为标准模式，M=2为增强模式
     * @param u    单元宽度
     * @param data 文本
     * @return
     */
    fun printQR(command: CPCLBarcodeEnum, x: String, y: String, m: String, u: String, data: String): Boolean {
        if (!isConnected) return false
        val commandQR = CommandData.getQRCodeCommand(command, x, y, m, u, data)
        return writeData(commandQR)
    }

    /**
     * 打印PDF417码
     *
     * @param x    X坐标
     * @param y    Y坐标
     * @param xd   单元宽度
     * @param yd   单元高度
     * @param c    列数
     * @param s    安全等级
     * @param data 文本
     * @return
     */
    fun printPDF417(
        command: CPCLBarcodeEnum,
        x: String,
        y: String,
        xd: String,
        yd: String,
        c: String,
        s: String,
        data: String
    ): Boolean {
        if (!isConnected) return false
        val commandPDF = CommandData.getPDF417Command(
            command,
            x,
            y,
            xd,
            yd,
            c,
            s,
            data
        )
        return writeData(commandPDF)
    }

    /**
     * 设置层
     *
     * @param layer
     * @return
     */
    fun setLayer(layer: Int): Boolean {
        if (!isConnected) return false
        val commandLayer = CommandData.getLayerCommand(layer)
        return writeData(commandLayer)
    }

    /**
     * 加粗指令 1-开启，0-关闭
     *
     * @param bold
     * @return
     */
    fun setBold(bold: String): Boolean {
        if (!isConnected) return false
        val command = CommandData.getBoldCommand(bold)
        return writeData(command)
    }

    /**
     * 放大指令
     *
     * @param width  横向放大倍数
     * @param height 纵向放大倍数
     * @return
     */
    fun setMag(width: String, height: String): Boolean {
        if (!isConnected) return false
        val commandMag = CommandData.getMagCommand(width, height)
        return writeData(commandMag)
    }

    /**
     * 打印带背景的文本
     *
     * @param x
     * @param y
     * @param size
     * @param background
     * @param data       文本
     * @return
     */
    fun printBackground(
        x: Int,
        y: Int,
        size: Int,
        background: Int,
        data: String
    ): Boolean {
        if (!isConnected) return false
        val commandBack = CommandData.getBackgroundCommand(
            x, y, size, background, data, mLanguageEncode
        )
        return writeData(commandBack)
    }

    /**
     * 设置对齐方式
     *
     * @param align
     * @return
     */
    fun align(align: CPCLAlignEnum): Boolean {
        if (!isConnected) return false
        val command = CommandData.getAlignCommand(align)
        return writeData(command)
    }

    /**
     * 打印文本命令
     *
     * @param textEnum 文本方向
     * @param font     字体
     * @param size     字号
     * @param x        x
     * @param y        y
     * @param data     str
     * @return
     */
    fun text(
        textEnum: CPCLTextEnum,
        font: String,
        size: String,
        x: String,
        y: String,
        data: String
    ): Boolean {
        if (!isConnected) return false
        val commandBack =
            CommandData.getTextCommand(
                textEnum,
                font,
                size,
                x,
                y,
                data,
                mLanguageEncode
            )
        return writeData(commandBack)
    }

    /**
     * 下划线开关
     *
     * @param ul
     * @return
     */
    fun underLine(ul: Boolean): Boolean {
        if (!isConnected) return false
        val command = CommandData.getUnderLineCommand(ul)
        return writeData(command)
    }

    /**
     * 打印自检页
     *
     * @return
     */
    fun printSelf(): Boolean {
        if (!isConnected) return false
        val command = CommandData.getPrintSelfCommand()
        return writeData(command)
    }

    /**
     * 用户设置的该客户端ID，发送至打印端，后续通过该ID查询打印状态
     *
     * @param id 任务id
     * @return
     */
    fun setTaskID(id: Int): Boolean {
        if (!isConnected) return false
        val command = CommandData.getSetTaskID(id)
        return writeData(command)
    }

    /**
     * 读取任务执行结果：执行ID，执行结果
     *
     * @return
     */
    fun getPrintResult(
        timeout: Long
    ): TaskResult {
        // Each readData call may wait the full timeout, so the total time can exceed timeout by up
        // to one read. An empty or null read ends the wait early.
        val mStartTime = System.currentTimeMillis()
        var result = TaskResult(
            -1, -1
        )
        // Bytes are accumulated across reads, so a frame split over several packets is still
        // found. The first 0xCC in the whole buffer is the one used.
        val mResultData: MutableList<Byte> = ArrayList()
        while (System.currentTimeMillis() - mStartTime < timeout) {
            val data = readData(timeout)
            if (data == null || data.isEmpty()) break
            val dataList: List<Byte> = data.toList()
            mResultData.addAll(dataList)
            val idx = mResultData.indexOf(0xCC.toByte())
            // A frame needs 6 bytes from the marker: 0xCC, one status byte, and a 4-byte id
            // starting at idx + 2.
            if (idx != -1 && mResultData.size - idx >= 6) {
                val status = mResultData[idx + 1]
                val byte = mResultData.toByteArray()
                val id = Tools.byteArray4ToInt(byte, idx + 2)
                // Status 0 maps to 0. Bit 1 is checked before bit 0, so status 0x03 gives 2, 0x01
                // gives 1, and a value such as 0x04 gives 3.
                val ret = when {
                    status.toInt() == 0 -> {
                        0
                    }//打印成功
                    status.toInt().and(2) == 2 -> {
                        2
                    }//任务不存在
                    status.toInt().and(1) == 1 -> {
                        1
                    }//任务排队
                    else -> {
                        3
                    }//打印失败，去读打印机状态
                }
                // If no full frame arrives, the method returns the initial TaskResult(-1, -1).
                result = TaskResult(id, ret)
                break
            }
        }
        return result
    }

    fun getPrintResultNullID(
        timeout: Long
    ): Int {
        val mStartTime = System.currentTimeMillis()
        val mResultData: MutableList<Byte> = ArrayList()
        while (System.currentTimeMillis() - mStartTime < timeout) {
            val data = readData(timeout)
            if (data == null || data.isEmpty()) break
            val dataList: List<Byte> =
                data.toList()
            mResultData.addAll(dataList)
            val idx = mResultData.indexOf(0xCC.toByte())
            // Only the marker and the status byte are needed here, so two bytes after the start of
            // the marker are enough. The status decoding is the same as in getPrintResult.
            if (idx != -1 && mResultData.size - idx >= 2) {
                val status = mResultData[idx + 1]
                val ret = when {
                    status.toInt() == 0 -> {
                        0
                    }//打印成功
                    status.toInt().and(2) == 2 -> {
                        2
                    }//任务不存在
                    status.toInt().and(1) == 1 -> {
                        1
                    }//任务排队
                    else -> {
                        3
                    }//打印失败，去读打印机状态
                }
                return ret
            }
        }
        // Returned when the timeout expires or a read comes back empty before any marker is seen.
        return -1
    }

    /**
     * 读取结束状态：返回数据中最后一个 0xCC 之后的字节，读不到时返回 -1
     */
    fun getEndStatus(timeout: Long): Int {
        var result = -1
        var data: ByteArray? = null
        // Reads repeat until the hex text contains "CC" or a read returns zero bytes. Each pass
        // replaces data, so only the latest read is searched.
        do {
            data = readData(timeout)
            if (data?.size == 0) {
                result = -1
                break
            }
            val hexString = Tools.byteToHex(data)
            // lastIndexOf picks the last marker in that read.
            result = hexString.lastIndexOf("CC")
        } while (result == -1)
        // result / 3 + 1 converts a character position back to a byte index on the basis of three
        // characters per byte; for example, position 3 gives byte index 2. The bound check returns
        // -1 when the marker is the final byte.
        if (data != null && result >= 0 && result / 3 + 1 < data.size) {
            // The byte is sign-extended, so values of 0x80 and above come back negative, unlike
            // printerStatus.
            result = data[result / 3 + 1].toInt()
        } else {
            result = -1
        }
        return result
    }
}
