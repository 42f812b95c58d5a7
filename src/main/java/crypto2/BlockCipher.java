/*
 * Contract for turning a byte array into another under an int mode. The throws clause lists the
 * checked javax.crypto and security exceptions, so implementations can let Cipher setup and
 * processing errors pass straight through.
 */
package crypto2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface BlockCipher {
    byte[] transform(final int mode, final byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
