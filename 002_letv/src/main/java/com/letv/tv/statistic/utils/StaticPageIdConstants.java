/*
 * Holds page identifiers as string constants: four are words, one is "884", and the rest are
 * seven-digit numeric strings whose constant names repeat their values.
 */
package com.letv.tv.statistic.utils;

public final class StaticPageIdConstants {
	/**
	 * These are compile-time constants, so Java copies their values into calling classes; changing
	 * one requires recompiling every caller, not just this class.
	 */
	public static final String PG_ID_RECORDING = "recording";
	public static final String PG_ID_DOWNLOAD = "download";
	public static final String PG_ID_SEARCH = "search";
	public static final String PG_ID_SET = "set";
	/**
	 * The only three-digit identifier. It is still a String, so compare it with equals rather than
	 * as a number.
	 */
	public static final String PG_ID_884 = "884";

	/**
	 * Numbering in this block jumps from 1000007 to 1000012, so identifiers cannot be produced by
	 * counting up from a base value.
	 */
	public static final String PG_ID_1000001 = "1000001";
	public static final String PG_ID_1000002 = "1000002";
	public static final String PG_ID_1000003 = "1000003";
	public static final String PG_ID_1000004 = "1000004";
	public static final String PG_ID_1000005 = "1000005";
	public static final String PG_ID_1000006 = "1000006";
	public static final String PG_ID_1000007 = "1000007";
	public static final String PG_ID_1000012 = "1000012";
	
	/**
	 * A contiguous run from 1000102 through 1000107.
	 */
	public static final String PG_ID_1000102 = "1000102";
	public static final String PG_ID_1000103 = "1000103";
	public static final String PG_ID_1000104 = "1000104";
	public static final String PG_ID_1000105 = "1000105";
	public static final String PG_ID_1000106 = "1000106";
	public static final String PG_ID_1000107 = "1000107";
	
	/**
	 * Skips from 1000202 to 1000205, then runs without gaps to 1000216.
	 */
	public static final String PG_ID_1000201 = "1000201";
	public static final String PG_ID_1000202 = "1000202";
	public static final String PG_ID_1000205 = "1000205";
	public static final String PG_ID_1000206 = "1000206";
	public static final String PG_ID_1000207 = "1000207";
	public static final String PG_ID_1000208 = "1000208";
	public static final String PG_ID_1000209 = "1000209";
	public static final String PG_ID_1000210 = "1000210";
	public static final String PG_ID_1000211 = "1000211";
	public static final String PG_ID_1000212 = "1000212";
	public static final String PG_ID_1000213 = "1000213";
	public static final String PG_ID_1000214 = "1000214";
	public static final String PG_ID_1000215 = "1000215";
	public static final String PG_ID_1000216 = "1000216";
	
	/**
	 * Three consecutive identifiers, 1000301 to 1000303.
	 */
	public static final String PG_ID_1000301 = "1000301";
	public static final String PG_ID_1000302 = "1000302";
	public static final String PG_ID_1000303 = "1000303";
	
	/**
	 * The only identifier defined in the 10004xx range.
	 */
	public static final String PG_ID_1000401 = "1000401";
	
    /**
     * Runs from 1000503 to 1000516 with 1000507 and 1000510 skipped, so check this list before
     * assuming a value exists.
     */
    public static final String PG_ID_1000503 = "1000503";
    public static final String PG_ID_1000504 = "1000504";
    public static final String PG_ID_1000505 = "1000505";
    public static final String PG_ID_1000506 = "1000506";
    public static final String PG_ID_1000508 = "1000508";
    public static final String PG_ID_1000509 = "1000509";
    public static final String PG_ID_1000511 = "1000511";
    public static final String PG_ID_1000512 = "1000512";
    public static final String PG_ID_1000513 = "1000513";
    public static final String PG_ID_1000514 = "1000514";
    public static final String PG_ID_1000515 = "1000515";
    public static final String PG_ID_1000516 = "1000516";
    
    /**
     * Runs without gaps from 1000601 to 1000624 and then jumps to 1000626.
     */
    public static final String PG_ID_1000601 = "1000601";
    public static final String PG_ID_1000602 = "1000602";
    public static final String PG_ID_1000603 = "1000603";
    public static final String PG_ID_1000604 = "1000604";
    public static final String PG_ID_1000605 = "1000605";
    public static final String PG_ID_1000606 = "1000606";
    public static final String PG_ID_1000607 = "1000607";
    public static final String PG_ID_1000608 = "1000608";
    public static final String PG_ID_1000609 = "1000609";
    public static final String PG_ID_1000610 = "1000610";
    public static final String PG_ID_1000611 = "1000611";
    public static final String PG_ID_1000612 = "1000612";
    public static final String PG_ID_1000613 = "1000613";
    public static final String PG_ID_1000614 = "1000614";
    public static final String PG_ID_1000615 = "1000615";
    public static final String PG_ID_1000616 = "1000616";
    public static final String PG_ID_1000617 = "1000617";
    public static final String PG_ID_1000618 = "1000618";
    public static final String PG_ID_1000619 = "1000619";
	public static final String PG_ID_1000620 = "1000620";
	public static final String PG_ID_1000621 = "1000621";
	public static final String PG_ID_1000622 = "1000622";
	public static final String PG_ID_1000623 = "1000623";
	public static final String PG_ID_1000624 = "1000624";
	public static final String PG_ID_1000626 = "1000626";
	/**
	 * Consecutive identifiers from 1000701 to 1000707.
	 */
	public static final String PG_ID_1000701 = "1000701";
	public static final String PG_ID_1000702 = "1000702";
	public static final String PG_ID_1000703 = "1000703";
	public static final String PG_ID_1000704 = "1000704";
	public static final String PG_ID_1000705 = "1000705";
	public static final String PG_ID_1000706 = "1000706";
	public static final String PG_ID_1000707 = "1000707";
	/**
	 * The only identifier defined in the 10008xx range.
	 */
	public static final String PG_ID_1000801 = "1000801";
	/**
	 * Two consecutive identifiers closing the list, 1000901 and 1000902.
	 */
	public static final String PG_ID_1000901 = "1000901";
	public static final String PG_ID_1000902 = "1000902";

}
