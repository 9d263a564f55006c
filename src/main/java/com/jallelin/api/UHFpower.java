/*
 * Drives GPIO pin 1 high in powerOn and low in powerOff.
 */
package com.jallelin.api;

public class UHFpower
{
	public static void powerOn()
	{
		RskApi.Gpio(1, 1);
	}

	public static void powerOff()
	{
		RskApi.Gpio(1, 0);
	}
}
