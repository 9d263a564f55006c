package com.jallelin.api;

public final class R
{
	 private R() {
		  }
}
