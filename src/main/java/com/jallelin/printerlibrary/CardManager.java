package com.jallelin.printerlibrary;

public class CardManager {
    private static CardManager sCardManager = new CardManager();
    private CardManager(){}
    private static Card mCard;
    public static CardManager getInstance(){
        mCard = Card.getInstance();
        return sCardManager;
    }

    //SAM卡上电
    public int IccReset(int slot, byte[] recv, int len){
        return mCard.Psam_reset( slot, recv, len);
    }

    //SAM卡指令
    public int IccCommand(int slot, byte[] req,int req_len, byte[] recv, int len){
        return mCard.Psam_APDU(slot, req,req_len, recv, len);
    }

    //SAM卡断电
    public int IcClose(int slot, byte[] recv, int len){
        return mCard.Psam_Clsoe( slot, recv, len);
    }

    //IC卡上电
    public int PiccReset(byte[] recv, int len){
        return mCard.IC_Reset(recv, len);
    }

    //IC卡指令
    public int PiccCommand(byte[] req,int req_len, byte[] recv, int len){
        return mCard.IC_Command(req,req_len, recv, len);
    }
}
