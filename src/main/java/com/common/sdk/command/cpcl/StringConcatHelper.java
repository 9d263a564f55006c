package com.common.sdk.command.cpcl;

public abstract class StringConcatHelper
{
  public static String concat(String text, int number)
  {
    return new StringBuilder(text).append(number).toString();
  }
}
