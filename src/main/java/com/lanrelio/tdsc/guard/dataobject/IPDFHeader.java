package com.lanrelio.tdsc.guard.dataobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * IPDataframe Header class.
 */
public class IPDFHeader {

	static final short DF_HEADER_FLAG = (short)0xC7C7;
	/**
	 * 2 flag + 4 length + 2 check + 3 × 2 reserved + 4 type word = 18.
	 */
	static final short DF_HEADER_LENGTH = 18;
	/**
	 * The last int holds the type in bits 0-29, the control flag in bit 30 and the pad bit in bit
	 * 31.
	 */
	static final int DF_TYPE_MASK = 0x3FFFFFFF;
	static final int DF_CTRL_FLAG_MASK = 0x40000000;
	static final int DF_PAD_BIT_MASK = 0x80000000;
	static final int DF_CTRL_FLAG = 0x40000000;
	static final int DF_PAD_BIT = 0x80000000;
		
    /** Data frame header structure */
    short headerFlag;           	// Data frame header flag which is 0xC7C7
    int dataLength;             	// Field data length
    short dataCheck;                // User data checksum
    short reserved1;                // Reserved field, should be 0
    short reserved2;                // Reserved field, should be 0
    short reserved3;                // Reserved field, should be 0
    int dfType;                 	// Data frame type, 30bit bit-mask
    int ctrlFlag;				    // Control Flag
    int padBit;						// Pad Bit

    public IPDFHeader(){
        headerFlag = DF_HEADER_FLAG;
        reserved1 = 0;
        reserved2 = 0;
        reserved3 = 0;
        // Every header built here encodes bit 31 set. decode replaces it with the value it read.
        padBit = DF_PAD_BIT;
    }

    static public short getHeaderLength() {
        return DF_HEADER_LENGTH;
    }

    /**
     * Writes the IPDataframe header into a byte buffer.
     * 
     * @param buffer bytebuffer of header
     * @return boolean Returns successful.
     */
	public boolean getBytes(ByteBuffer buffer) {
		/* Construct header flag */
		buffer.putShort(headerFlag);

		/* Construct data length*/
		buffer.putInt(dataLength);

		// This holds the plain 16-bit sum of the user data that IPDataframe computes. It is not
		// inverted.
		buffer.putShort(dataCheck);

		/* Construct reserved fields */
		buffer.putShort(reserved1);
		buffer.putShort(reserved2);
		buffer.putShort(reserved3);

		// Type bits above 30 are dropped. Example: dfType 5 with the control flag gives 0x40000005
		// | 0x80000000 = 0xC0000005.
		int typeWord = (dfType & DF_TYPE_MASK);
		typeWord |= (ctrlFlag & DF_CTRL_FLAG_MASK);
		typeWord |= (padBit & DF_PAD_BIT_MASK);
		
		buffer.putInt(typeWord);

		return true;
	}
    
    public void setDataLength(int dataLength) {this.dataLength = dataLength;}
    public int getDataLength() {return dataLength;}
    
    public void setDataCheck(short dataCheck) {this.dataCheck = dataCheck;}
    public short getDataCheck() {return dataCheck;}
  
    public void setDFType(int dfType) {this.dfType = dfType;}
    public int getDFType() {return dfType;}
    
    public void setCtrlFlag(boolean ctrlFlag) {
    	if (ctrlFlag) {
    		this.ctrlFlag = DF_CTRL_FLAG;
        } else {
        	this.ctrlFlag = 0;
        }
    }
    
    public boolean getCtrlFlag() {
    	// This comparison works because ctrlFlag only ever holds 0 or the masked bit.
    	if (ctrlFlag == DF_CTRL_FLAG) {
            return true;
        } else {
            return false;
        }
    }
    
    /** 
     * Decodes the dataframe header from the specified byte buffer.
     * @throws Exception 
     */
    static public IPDFHeader decode(ByteBuffer buffer, int headerOffset) throws Exception {       
    	IPDFHeader hdr = new IPDFHeader();
        // This changes the caller's buffer to little-endian. It leaves the position just after the
        // 18 header bytes.
        buffer.order(ByteOrder.LITTLE_ENDIAN);		
        buffer.position(headerOffset);
		
        short headerFlag = buffer.getShort();
		// Nothing else is read or stored if the flag is wrong.
		if (headerFlag != DF_HEADER_FLAG) {
			throw new Exception("Error dataframe header flag");
		}
		hdr.headerFlag = headerFlag;

		hdr.dataLength = buffer.getInt();

		hdr.dataCheck = buffer.getShort();

		hdr.reserved1 = buffer.getShort();

		hdr.reserved2 = buffer.getShort();

		hdr.reserved3 = buffer.getShort();
				
		/* type, control flag and pad bit share one 32-bit field */
		int typeWord = buffer.getInt();
		hdr.dfType = (typeWord & DF_TYPE_MASK);
				
		hdr.ctrlFlag = (typeWord & DF_CTRL_FLAG_MASK);
				
		hdr.padBit = (typeWord & DF_PAD_BIT_MASK);
				
		return hdr;
    }
}
