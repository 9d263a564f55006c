/*
 * Static facade over the card reader. Session and identity-card reads go through ICard, and every
 * other call forwards straight to the matching RskApi ICard* native and returns its status code
 * unchanged. Arrays passed in act as output buffers that the native side fills.
 */
package com.jallelin.api;

public class R700
{
	public static int Open()
	{
		return ICard.Open();
	}

	public static int Close()
	{
		return ICard.Close();
	}

	public static int ICardReadSAM(String[] sam)
	{
		return ICard.ReadSAM(sam);
	}

	public static int ICardRead(ICardInfo icardinfo)
	{
		return ICard.Read(icardinfo);
	}

	public static int ICardReadAll(ICardInfo icardinfo)
	{
		return ICard.ReadAll(icardinfo);
	}

	public static String GetVersion()
	{
		// Uses a fixed 20-byte buffer, and the string is built with the platform charset from the
		// first plen[0] bytes, stopping at any NUL; a failed call leaves plen[0] at 0.
		byte[] pucVersion = new byte[20];
		int[] plen = new int[1];
		RskApi.ICardGetVersion(pucVersion, plen);
		int len = Math.min(Math.max(plen[0], 0), pucVersion.length);
		int end = 0;
		while (end < len && pucVersion[end] != 0)
		{
			end++;
		}
		return new String(pucVersion, 0, end);
	}

	public static int Beep(byte ms)
	{
		return RskApi.ICardBeep(ms);
	}

	// ------------- contact card ---------------
	public static int IccDetect(int slot)
	{
		return RskApi.ICardIccDetect(slot);
	}

	public static int IccReset(int slot, byte[] atr, int[] atrLen)
	{
		// atr receives the reset answer bytes and atrLen[0] their length, as the native
		// declaration documents.
		return RskApi.ICardIccReset(slot, atr, atrLen);
	}

	public static int IccClose(int slot)
	{
		return RskApi.ICardIccClose(slot);
	}

	public static int IccCommand(int slot, byte[] cmd, int cmdLen, byte[] recvBuff, int[] recvLen)
	{
		return RskApi.ICardIccCommand(slot, cmd, cmdLen, recvBuff, recvLen);
	}

	// ------------- contact less card ---------------
	public static int PiccOpen()
	{
		return RskApi.ICardPiccOpen();
	}

	public static int PiccClose()
	{
		return RskApi.ICardPiccClose();
	}

	public static int PiccCheck(byte cPiccCheck, byte[] pucAtr, byte[] pucSerial, int[] pnSerialLen)
	{
		// cPiccCheck is passed through as the native's bMode argument.
		return RskApi.ICardPiccCheck(cPiccCheck, pucAtr, pucSerial, pnSerialLen);
	}

	public static int PiccReset(byte[] pucAtr, int[] pnAtrLen)
	{
		return RskApi.ICardPiccReset(pucAtr, pnAtrLen);
	}

	public static int PiccCommand(byte[] sCmd, int cbCmdLen, byte[] psRecv, int[] pnRecvLen)
	{
		return RskApi.ICardPiccCommand(sCmd, cbCmdLen, psRecv, pnRecvLen);
	}

	public static int PiccRemove()
	{
		return RskApi.ICardPiccRemove();
	}

	public static int PiccHalt()
	{
		return RskApi.ICardPiccHalt();
	}

	public static int PiccM1Authority(byte cA, byte cSecBlk, byte[] pucKey, byte[] pucSerial, int nkeytype)
	{
		return RskApi.ICardPiccM1Authority(cA, cSecBlk, pucKey, pucSerial, nkeytype);
	}

	public static int PiccM1ReadBlock(byte cOption, byte[] pOutData, int[] pOutLen)
	{
		return RskApi.ICardPiccM1ReadBlock(cOption, pOutData, pOutLen);
	}

	public static int PiccM1WriteBlock(byte cOption, byte[] pOutData, int pOutLen)
	{
		return RskApi.ICardPiccM1WriteBlock(cOption, pOutData, pOutLen);
	}

	public static int PiccM1Operate(byte mode, byte axInBlock, byte[] pxValue, byte axOutBlock)
	{
		// Forwards to ICardPiccM1Operate, which takes the value as a byte array, and not to the
		// int-valued RskApi.PiccM1Operate.
		return RskApi.ICardPiccM1Operate(mode, axInBlock, pxValue, axOutBlock);
	}
}
