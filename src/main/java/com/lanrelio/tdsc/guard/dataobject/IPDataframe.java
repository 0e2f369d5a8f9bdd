/*
 * Wraps user data as an 18-byte IPDFHeader, the data and a 2-byte end flag. The public constructor
 * fills the header's length, type, control flag and 16-bit data sum. getBytes writes all three
 * parts at the buffer's current position, and Datagram uses getExtraBytes to size its buffer.
 * decode reads the header, copies dataLength bytes, then compares the recomputed sum and the end
 * flag and throws on a mismatch.
 */
package com.lanrelio.tdsc.guard.dataobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IPDataframe {
	static final short DF_END_FLAG = (short)0xD8D8;
	static final short DF_TAIL_BYTES = 2;
	
    private IPDataframe(){
        header = new IPDFHeader();
    }

    private IPDataframe(IPDFHeader header){
        this.header = header;
    }

    public IPDataframe(byte[] userData, int dfType, boolean ctrlFlag){
    	this.userData = userData;
	    header = new IPDFHeader();

	    header.setDataLength(userData.length);
	    header.setDFType(dfType);
	    header.setCtrlFlag(ctrlFlag);
	    // Must follow the userData assignment, because calcDataCheck reads that field.
	    header.setDataCheck(calcDataCheck());
    }

    /**
     * 18 header bytes plus 2 tail bytes, i.e. 20 bytes of overhead around the data.
     */
    public static int getExtraBytes(){
    	return IPDFHeader.getHeaderLength() + DF_TAIL_BYTES;
    }
    
	/**
	 * Writes the IPDataframe into a byte buffer.
	 * 
	 * @return boolean Returns successful.
	 */
	public boolean getBytes(ByteBuffer buffer) {

		/* Encode the frame header and its contents. */
		if(!header.getBytes(buffer)){
			return false;
		}

		/* Encode the frame data chunk. */
		buffer.put(userData);

		/* Construct end flag */
		buffer.putShort(DF_END_FLAG);
		
		return true;
	}
    
    public IPDFHeader getHeader(){
    	return this.header;
    }
    
    public void setHeader(IPDFHeader header){
    	this.header = header;
    }
    
    public byte[] getUserData(){
    	return this.userData;
    }
    
    /**
     * Sums bytes at absolute indexes from offset up to, but not including, capacity (an end index,
     * not a size), keeps the low byte and inverts it: a sum of 0x2A5 keeps 0xA5 and gives 0x5A.
     */
    static public byte calcDataCheck(ByteBuffer buffer, int offset, int capacity) {
        
    	buffer.position(offset);
        
        int n = 0;
		for (int i = offset; i < capacity; i++) {
			n += (0xff & buffer.get(i));
		}
        n &= 0xFF;
        
        /* one's complement */
        byte b = (byte) ~n;
        return   b;
    }
    
    /**
     * A plain 16-bit sum of unsigned bytes with no inversion, wrapping as a short: bytes 0x01 and
     * 0xFF give 0x0100. The header stores this value and decode compares against it.
     */
    private short calcDataCheck() {        
        short n = 0;
        
        for (int i = 0; i < userData.length; i++) {
            n += (0xff & userData[i]);
        }
        
        return  n ;
    }
    
    public static IPDataframe decode(ByteBuffer buffer, int headerOffset) throws Exception {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    	IPDataframe dataFrame = new IPDataframe();
    	
    	try{

    		IPDFHeader header = IPDFHeader.decode(buffer,headerOffset);
    		if(header == null){
    			return null;
    		}
    		
    		dataFrame.setHeader(header);
    		
    		// The position is now headerOffset+18, so the data plus the 2-byte tail must fit in
    		// what remains; a negative or oversized length is rejected before allocating.
    		if (header.dataLength < 0 || header.dataLength > buffer.remaining() - DF_TAIL_BYTES) {
    			throw new Exception("Error data length");
    		}
    		
    		byte[] byteValue = new byte[header.dataLength];
    		for (int i=0; i<header.dataLength; i++) {
    			byteValue[i] = buffer.get();
    		}
    		
    		dataFrame.userData = byteValue;
    		
			// Read before the checksum test but checked after it, so a sum mismatch is reported
			// first.
			dataFrame.endFlag = buffer.getShort();
    		
            short checksum = dataFrame.calcDataCheck();
            if(checksum != header.getDataCheck()) {
            	throw new Exception("Error user data checksum");
            }
            
			if(dataFrame.endFlag != DF_END_FLAG){
				throw new Exception("Error end flag");
			}
    		
    	}catch(Exception e){
    		throw e;
    	}

    	return dataFrame; 
    }
    
    /**
     * Set by every constructor; userData stays null after the private constructors until decode
     * fills it.
     */
    IPDFHeader header;
    byte[] userData;
    short endFlag = DF_END_FLAG;
}
