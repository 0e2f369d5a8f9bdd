/*
 * Builds and parses a little-endian datagram that wraps one IPDataframe: an 8-byte DGHeader, then
 * the frame. The six-argument constructor sets the header fields and derives totalLength from the
 * user data. encode writes the header and puts its checksum at byte 6, then writes the frame and
 * puts a user-data checksum at byte 7. decode(ByteBuffer,int) reverses this, and the flag and
 * checksum checks happen in DGHeader.decode and IPDataframe.decode.
 */
package com.lanrelio.tdsc.guard.dataobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Datagram {
	private static final int HEADER_CHECK_POS = 6;
	private static final int DATAFRAME_CHECK_POS = HEADER_CHECK_POS+1;
	
    DGHeader header;
    IPDataframe dataFrame;
    byte[] userData;
    
    /* Default constructor */
    public Datagram() {
        header = new DGHeader();
        dataFrame = null;
    }
    
    /* Constructor used for decoding */
    public Datagram(DGHeader header) {
        this.header = header;
        dataFrame = null;
    }
    
    public Datagram(byte[] userData, int dfType, boolean ctrlFlag, boolean reqAckFlag, byte sequence, byte followCount) {
    	this.userData = userData;
        header = new DGHeader();
        header.setAckFlag(false);
        header.setReqAckFlag(reqAckFlag);
        header.setSequence(sequence);
        header.setFollowCount(followCount);
        
        // Counts the frame header, tail and data but not the 8-byte datagram header; a 20-byte
        // payload gives 18+2+20 = 40. getBytes keeps only the low 11 bits.
        short totalLength = (short)(IPDataframe.getExtraBytes()+userData.length);
        header.setTotalLength(totalLength);
        
	    dataFrame = new IPDataframe(userData,dfType,ctrlFlag);	    
    }

    public byte[] encode(){
    	// 8 + 40 = 48 bytes in that example, so the buffer is exactly full once the frame is
    	// written.
    	ByteBuffer buf = ByteBuffer.allocate(DGHeader.getHeaderLength()+header.getTotalLength());
        buf.order(ByteOrder.LITTLE_ENDIAN);
        
        //encode header
        header.getBytes(buf);
		// Sums bytes 0 to 5 just written and overwrites the header-check byte that getBytes put at
		// byte 6.
		byte headerCheck = DGHeader.calcHeaderCheck(buf, 0);
		setHeaderCheck(headerCheck,buf);
		
    	// setHeaderCheck left the position at 7, so it must return to 8 before the frame is
    	// written.
    	buf.position(DGHeader.getHeaderLength());
		
		//encode dataframe
		dataFrame.getBytes(buf);
		// Sums only the user data, from 8+18 = 26 up to capacity minus the 2-byte end flag (bytes
		// 26 to 45 of 48); the byte lands at 7.
		byte dataCheck = IPDataframe.calcDataCheck(buf,DGHeader.getHeaderLength()+IPDFHeader.getHeaderLength(),buf.capacity()-IPDataframe.DF_TAIL_BYTES);
		setDataframeCheck(dataCheck,buf);
		
		byte[] arBuffer;
		// allocate makes a heap buffer, so the backing array already holds every patched byte.
		if (buf.hasArray()) {
			arBuffer = buf.array();
		} else {
	    	arBuffer = new byte[buf.capacity()];
	    	buf.get(arBuffer);
		}

		return arBuffer;
    }
    
    public byte[] decode(byte[] rawData){

    	return null;
    }
    
    /**
     * decode datagram
     * */
    public Datagram decode(ByteBuffer buffer, int headerOffset) throws Exception{
    	Datagram datagram = new Datagram();

		try {
	    	// Bad flags or checksums throw here instead of returning null, and the exception
	    	// reaches the caller.
	    	DGHeader header = DGHeader.decode(buffer,headerOffset);
	    	if(header == null){
	    		return null;
	    	}
	    	datagram.setHeader(header);
	
	    	// The frame starts right after the 8-byte datagram header.
	    	headerOffset = headerOffset + DGHeader.getHeaderLength();
	    	IPDataframe dataFrame = IPDataframe.decode(buffer, headerOffset);
	    	datagram.setDataframe(dataFrame);	    	
		} catch (Exception e) {
			throw e;
		}
    	
    	return datagram;
    }
    
    public DGHeader getHeader(){
    	return this.header;
    }
    
    public void setHeader(DGHeader header){
    	this.header = header;
    }
    
    public IPDataframe getDataframe(){
    	return this.dataFrame;
    }
    
    public void setDataframe(IPDataframe dataFrame){
    	this.dataFrame = dataFrame;
    }
    
    public void setHeaderCheck(byte checksum, ByteBuffer buffer) {
    	buffer.position(HEADER_CHECK_POS);
        buffer.put(checksum);
    }
    
    public void setDataframeCheck(byte checksum, ByteBuffer buffer) {
        buffer.position(DATAFRAME_CHECK_POS);
        buffer.put(checksum);
    }
}
