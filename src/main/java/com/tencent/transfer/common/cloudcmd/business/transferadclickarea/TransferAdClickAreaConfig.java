package com.tencent.transfer.common.cloudcmd.business.transferadclickarea;

/**
 * The nine ad click-area options of the cloud command; opt4 is a number, the others flags.
 */
final class TransferAdClickAreaConfig {
    boolean opt1;
    boolean opt2;
    boolean opt3;
    int opt4;
    boolean opt5;
    boolean opt6;
    boolean opt7;
    boolean opt8;
    boolean opt9;
}
