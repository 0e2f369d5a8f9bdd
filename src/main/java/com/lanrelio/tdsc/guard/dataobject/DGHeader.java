package com.lanrelio.tdsc.guard.dataobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Eight-byte header: flag, length/flags word, sequence, follow count, header check, data check.
 */
public class DGHeader {

    /** The datagram header length, header flag included */
    static final short DG_HEADER_LENGTH = 8;
    /**
     * Bytes 0 to 5 are summed. The two check bytes at 6 and 7 are left out.
     */
    private static final int CHECKED_HEADER_LENGTH = 6;

    /** 
      * The following constants define the bit mask or value of each field
      * within the datagram header 
      */
    static final short DG_LENGTH_MASK = 0x07FF;
    /**
     * The masks split the second 16-bit word: bits 0-10 length, 11 reserved, 12 ack, 13
     * request-ack, 14-15 reserved.
     */
    static final short DG_RESERVED1_MASK = (short)0x0800;
    static final short DG_ACK_MASK = (short) 0x1000;
    static final short DG_REQ_ACK_MASK = (short) 0x2000;
    static final short DG_RESERVED2_MASK = (short)0xC000;
    static final short DG_HEADER_FLAG = (short) 0x8778;
    static final short DG_ACK_FLAG = (short) 0x1000;
    static final short DG_REQ_ACK_FLAG = (short) 0x2000;
    
    /** Data gram header structure */
    short headerFlag;           // Data gram header flag which is 0x8778
    short totalLength;          // Total length of datagram, which excludes the datagram header
    short reserved1;            // Reserved field
    short ackFlag;
    short reqAckFlag;
    short reserved2;            // Reserved field
    byte  sequence;             // sequence information
    byte  followCount;          // Number of datagram follow to main datagram
    byte headerCheck;           // one byte header checksum
	byte dataCheck;             // one byte user data checksum
	
	short shortValue;			//a 16-bit field for compose many bit fields into one field

    /** 
	 * Default constructor which sets the header flag and clears the reserved fields.
     */
    public DGHeader() {
        headerFlag = DG_HEADER_FLAG;
        reserved1 = 0;
        reserved2 = 0;
    }
    
    /**
     * Returns the datagram header length including all fields.
     * 
     * @return short
     */
    static public short getHeaderLength() {
        return DG_HEADER_LENGTH;
    }
    
    /**
     * Writes the datagram header into the byte buffer. After this
     * method is called the parameters are assumed as valid.
     * 
     * @param buffer byte buffer
     * @return boolean boolean value
     */
    public boolean getBytes(ByteBuffer buffer) {
        
        // Byte order comes from the caller's buffer. Datagram.encode sets little-endian, so each
        // short goes out low byte first.
        buffer.putShort(headerFlag);
        
        /* Compose the bit fields into one 16-bit field */
        shortValue = (short)(totalLength & DG_LENGTH_MASK);
		shortValue |= (short)(reserved1 & DG_RESERVED1_MASK);
		shortValue |= (short)(ackFlag & DG_ACK_MASK);
		shortValue |= (short)(reqAckFlag & DG_REQ_ACK_MASK);
		shortValue |= (short)(reserved2 & DG_RESERVED2_MASK);
        // Example: totalLength 40 with request-ack set gives 0x0028 | 0x2000 = 0x2028.
        buffer.putShort(shortValue);
        
		/* put the sequence and follow count into one field*/
		shortValue = (short)((followCount << 8) | (sequence & 0xff));
		buffer.putShort(shortValue);
		
        /* put the headerCheck and dataCheck into one field*/
		shortValue = (short)((dataCheck << 8) | (headerCheck & 0xff));
		// headerCheck lands at byte 6 and dataCheck at byte 7. In Datagram.encode both are still 0
		// here and are patched afterwards.
		buffer.putShort(shortValue);

        return true;
    }
        
    /** Get/set routines for individual header fields */
    public short getHeaderFlag() {return headerFlag;}
    
    /**
     * Only the low 11 bits are encoded, so any length above 2047 is cut. For example, 0x0800
     * becomes 0.
     */
    public void setTotalLength(short totalLength) {this.totalLength = totalLength;}
    public short getTotalLength() {return totalLength;}
    
    public void setAckFlag(boolean ackFlag) {
    	if (ackFlag) {
    		this.ackFlag = DG_ACK_FLAG;
        } else {
        	this.ackFlag = 0;
        }
    }
    
    /**
     * ackFlag holds the mask bit, not 1, so a decoded header compares correctly against
     * DG_ACK_FLAG.
     */
    public boolean getAckFlag() {
    	if (ackFlag == DG_ACK_FLAG) {
            return true;
        } else {
            return false;
        }
    }
      
    public void setReqAckFlag(boolean reqAckFlag) {
    	if (reqAckFlag) {
    		this.reqAckFlag = DG_REQ_ACK_FLAG;
        } else {
        	this.reqAckFlag = 0;
        }
    }
    
    public boolean getReqAckFlag() {
    	if (reqAckFlag == DG_REQ_ACK_FLAG) {
            return true;
        } else {
            return false;
        }
    }
    
    public void setSequence(byte sequence) {this.sequence = sequence;}
    public byte getSequence() {return sequence;}
    
    public void setFollowCount(byte followCount) {this.followCount = followCount;}
    public byte getFollowCount() {return followCount;}
    
    public void setHeaderCheck(byte headerCheck) {this.headerCheck = headerCheck;}
    public byte getHeaderCheck() {return headerCheck;}
    
    public void setDataCheck(byte dataCheck) {this.dataCheck = dataCheck;}
    public byte getDataCheck() {return dataCheck;}

    /**
     * Computes and returns the checksum of the specified header.
     * 
     * @return byte
     */
    static public byte calcHeaderCheck(ByteBuffer buf, int offset) {
        buf.position(offset);
        
        /* Calculate header checksum  */
		int n = 0;
		// The bytes summed start at offset. Example: a sum of 0x1F3 keeps 0xF3, and the inverted
		// result is 0x0C.
		for (int i = 0; i < CHECKED_HEADER_LENGTH; i++) {
			n += (0xff & buf.get(offset + i));
		}
        /* checksum should only be one byte */
        n &= 0xFF;
        
        /* one's complement */
        byte b = (byte) ~n;
        return  b ;
    }
    
    /** 
     * Decodes the data gram header from the specified byte buffer.
     * @throws Exception Throws exception on error.
     */
    static public DGHeader decode(ByteBuffer buffer, int headerOffset) throws Exception {       
		// This changes the caller's buffer to little-endian. On return its position is back at
		// headerOffset, because calcHeaderCheck resets it.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.position(headerOffset);
        DGHeader header = new DGHeader();

        header.headerFlag = buffer.getShort();
        
        short shortValue = buffer.getShort();
        /* decompose one field into sub-fields */
        header.totalLength = (short)(shortValue&DG_LENGTH_MASK);
        header.reserved1 = (short)(shortValue&DG_RESERVED1_MASK);
		header.ackFlag = (short)(shortValue&DG_ACK_MASK);
		header.reqAckFlag = (short)(shortValue&DG_REQ_ACK_MASK);
		header.reserved2 = (short)(shortValue&DG_RESERVED2_MASK);


		header.sequence = buffer.get();
		header.followCount = buffer.get();

		header.headerCheck = buffer.get();
		header.dataCheck = buffer.get();
		
		// The flag is checked before the checksum, so a wrong flag reports first.
		if(header.headerFlag != DG_HEADER_FLAG)
		{
			throw new Exception("Error header flag");
		}
		
		short checksum = calcHeaderCheck(buffer,headerOffset);
		// Both sides are widened from byte with their sign, so equal bytes compare equal.
		if(checksum != header.headerCheck)
		{
			throw new Exception("Error header checksum");
		}
		
		return header;
    }
}
