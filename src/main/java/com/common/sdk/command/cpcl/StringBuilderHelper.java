package com.common.sdk.command.cpcl;

public abstract class StringBuilderHelper
{
  // Appends the four strings in order and returns the same builder
  public static StringBuilder appendAll(StringBuilder builder, String first, String second, String third, String fourth)
  {
    builder.append(first);
    builder.append(second);
    builder.append(third);
    builder.append(fourth);
    return builder;
  }
}
