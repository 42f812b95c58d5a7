/*
 * Combines a set of SymmetricCipher keys into one cipher. Encryption always uses the primary key
 * and puts its identifier in front of the ciphertext. Decryption first strips a 5-byte prefix and
 * tries each key registered under it, then falls back to raw keys on the whole ciphertext,
 * returning the first success. Failures of single keys are swallowed, so only the failure of every
 * candidate raises an error.
 */
package crypto;

import common.ByteArrayUtil;

import app.export.Constants;
import app.export.PrimitiveSet;
import app.export.PrimitiveWrapper;
import app.export.SymmetricCipher;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

/** A wrapper for {@code SymmetricCipher}-primitives. */
public final class SivPrimitiveWrapper implements PrimitiveWrapper {

  public static final Logger logger = Logger.getLogger(SivPrimitiveWrapper.class.getName());

  public static final class SivPrimitive implements SymmetricCipher {
    public final PrimitiveSet<SymmetricCipher> primitives;

    public SivPrimitive(PrimitiveSet<SymmetricCipher> primitives) {
      this.primitives = primitives;
    }

    @Override
    public byte[] encrypt(final byte[] plaintext, final byte[] associatedData) throws GeneralSecurityException {
      // The output is the identifier followed by the ciphertext. decrypt strips exactly 5 bytes,
      // so this works with 5-byte identifiers or with raw keys that carry none.
      return ByteArrayUtil.concat(new byte[][] {
              primitives.primary.getIdentifier(),
              ((SymmetricCipher) primitives.primary.primitive).encrypt(plaintext, associatedData)});
    }

    @Override
    public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData) throws GeneralSecurityException {
      // Try the keys whose 5-byte output prefix matches the ciphertext
      if (ciphertext.length > 5) {
        // A ciphertext of 5 bytes or fewer skips this stage, since nothing would remain after the
        // prefix.
        byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
        byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
        for (PrimitiveSet.PrimitiveEntry<SymmetricCipher> entry : primitives.getPrimitive(prefix)) {
          try {
            return entry.primitive.decrypt(ciphertextNoPrefix, associatedData);
          } catch (GeneralSecurityException e) {
            // A key whose prefix matches but fails to decrypt is logged, and the next candidate is
            // tried instead of aborting.
            logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
            continue;
          }
        }
      }


      // Fall back to keys without an output prefix
      for (PrimitiveSet.PrimitiveEntry<SymmetricCipher> entry : primitives.getPrimitive(Constants.RAW_PREFIX)) {
        try {
          // Raw keys get the full ciphertext, since it has no prefix. Their errors are dropped
          // without logging.
          return entry.primitive.decrypt(ciphertext, associatedData);
        } catch (GeneralSecurityException e) {
          continue;
        }
      }
      // nothing works.
      throw new GeneralSecurityException("decryption failed");
    }
  }

  /**
   * @return SymmetricCipher a {@link SivPrimitive}
   */
  @Override
  @SuppressWarnings("unchecked")
  public SymmetricCipher wrap(final PrimitiveSet primitives) {
    return new SivPrimitive(primitives);
  }

  @Override
  public Class<SymmetricCipher> getPrimitiveClass() {
    return SymmetricCipher.class;
  }

  @Override
  public Class<SymmetricCipher> getInputPrimitiveClass() {
    return SymmetricCipher.class;
  }
}
