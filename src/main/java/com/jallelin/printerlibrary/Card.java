package com.jallelin.printerlibrary;

public class Card extends PrinterPort{
    private static Card sCard;

    private Card() {
        super();
    }

    public static Card getInstance(){
        return sCard != null ? sCard : (sCard = new Card());
    }

    byte[] _cmd = {0,0,0,0,0,0,0,0,0,0,0};

    //SAM卡上电
    public int Psam_reset(int slot, byte[] recv, int len){
        byte[] req = {};
        clear();
        sendCtl(req,9);
        return readTimeOut( recv, len);
    }
    //SAM卡指令
    public int Psam_APDU(int slot, byte[] req,int req_len, byte[] recv, int len){
        byte[] head = {0x1B,0x23,0x23,0x50,0x53,0x41,0x4D,(byte)slot,(byte)req_len};
        clear();
        sendCtl(head, 9);
        sendCtl(req, req_len);
        return readTimeOut( recv, len);
    }
    //SAM卡断电
    public int Psam_Clsoe(int slot, byte[] recv, int len){
        byte[] req = {};
        clear();
        sendCtl(req,8);
        return readTimeOut( recv, len);
    }
    //IC卡上电
    public int IC_Reset(byte[] recv, int len){
        byte[] req = {};
        clear();
        sendCtl(req,8);
        return readTimeOut(recv, len);
    }
    //IC卡指令
    public int IC_Command(byte[] req,int req_len, byte[] recv, int len){
        byte[] req1 = {};
        clear();
        sendCtl(req1,8);
        sendCtl( req, req_len);
        return readTimeOut(recv, len);
    }
    //4442卡上电
    public int Card_4442_reset(byte[] recv, int len){
        clear();
        sendCtl( new byte[]{}, 8);
        return readTimeOut( recv, len);
    }

    private int readTimeOut(byte[] recv, int len){
        long startTime = System.currentTimeMillis();
        while (true){
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (System.currentTimeMillis() - startTime > 2000){
                return 0;
            }

            int le =  read(recv, len);
            if (le > 0){
                return le;
            }

        }
    }

}
