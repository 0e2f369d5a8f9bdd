/*
 * Stand-in for iWebOffice's DBstep.iMsgServer2000 (commercial, not served by any registry).
 * Only ToDocument is used: it returns the document body stored in web_Document_File as the
 * document itself.
 */
package DBstep;

public class iMsgServer2000 {

	public byte[] ToDocument(byte[] fileBody) {
		return fileBody;
	}
}
