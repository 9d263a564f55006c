package com.evlario.printersdk.port;

public interface BasePort {
    /**
     * 打开端口
     * @return  true：打开成功 ;   false:打开失败
     */
    boolean open();

    /**
     * 关闭端口
     */
    void close();

    /**
     * 写数据
     * @param byteArray
     * @return
     *         -1:参数错误
     *         -2:端口类是空对象
     *         -3:操作异常
     *         >0  操作成功，返回值为写入长度
     */
    int write(byte[] byteArray);

    /**
     * 读数据
     * @param byteArray  写入参数
     * @return  -1:参数错误
     *          -2:端口对象是空对象
     *          -3:操作异常
     *          >0  操作成功，返回值为读取长度
     */
    int read(byte[] byteArray);
}
