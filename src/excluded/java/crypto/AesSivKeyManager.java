/*
 * Manages 64-byte AES-SIV keys: it checks stored keys and requested key formats, parses both from
 * serialized protobuf bytes, generates new keys from a format and turns a key into a
 * SymmetricCipher. The constructor gives the base class the key class and a factory that builds an
 * AesSivCipher from the key's raw bytes. Both validators apply the same 64-byte size rule, so it
 * holds whether a key is generated or parsed.
 */
package crypto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import app.export.KeyTypeManager;
import app.export.SymmetricCipher;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import cryptoproto.AesSivKey;
import cryptoproto.AesSivKeyFormat;
import cryptoproto.KeyDataTypes;

import cryptosubtle.AesSivCipher;
import cryptosubtle.AesSivKeyGenerator;
import cryptosubtle.AesSivValidation;

public final class AesSivKeyManager extends KeyTypeManager {

  public AesSivKeyManager() {
    super(
        AesSivKey.class,
        new KeyTypeManager.PrimitiveFactory(SymmetricCipher.class) {
          @Override
          public Object getPrimitive(Object o) throws InvalidAlgorithmParameterException, InvalidKeyException,
              NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            AesSivKey key = (AesSivKey) o;
            // Copies the key bytes out of the protobuf ByteString. An argument that is not an
            // AesSivKey fails here with ClassCastException.
            return new AesSivCipher(key.getKeyValue().toByteArray());
          }
        });
  }

  @Override
  public String getTypeUrl() {
    return "type.googleapis.com/google.crypto.tink.AesSivKey";
  }

  @Override
  public KeyDataTypes.KeyMaterialType getKeyMaterialType() {
    return KeyDataTypes.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public void validateKey(MessageLite message) throws GeneralSecurityException {
    AesSivKey key = (AesSivKey) message;
    // The version is checked first, so a bad version is reported even when the size is also wrong.
    AesSivValidation.validateVersion(key.getVersion());
    // Exactly 64 bytes are accepted, two 32-byte AES halves as SIV uses. A 32-byte value, for
    // example, fails with "invalid key size: 32".
    if (key.getKeyValue().size() != 64) {
      throw new InvalidKeyException(
          "invalid key size: "
              + key.getKeyValue().size()
              + ". Valid keys must have 64 bytes.");
    }
  }

  @Override
  public MessageLite parseKey(ByteString byteString) {
    // Parses with the empty extension registry, so no protobuf extensions are recognized.
    return AesSivKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public KeyTypeManager.KeyFactory<AesSivKeyFormat, AesSivKey> getKeyFactory() {
    return new KeyTypeManager.KeyFactory(AesSivKeyFormat.class) {
      @Override
      public void validateKeyFormat(MessageLite message)
          throws InvalidAlgorithmParameterException {
        AesSivKeyFormat keyFormat = (AesSivKeyFormat) message;
        // Same 64-byte rule as validateKey, but applied to the requested size before any bytes are
        // generated, and reported as InvalidAlgorithmParameterException rather than
        // InvalidKeyException.
        if (keyFormat.getKeySize() != 64) {  // 2*32
          throw new InvalidAlgorithmParameterException(
              "invalid key size: " + keyFormat.getKeySize() + ". Valid keys must have 64 bytes.");
        }
      }

      @Override
      public MessageLite parseKeyFormat(ByteString byteString) {
        return AesSivKeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
      }

      @Override
      public Object createKey(MessageLite message) {
        AesSivKeyFormat keyFormat = (AesSivKeyFormat) message;
        GeneratedMessageLite.Builder builder = AesSivKey.newBuilder();
        // Generates keyFormat.getKeySize() random bytes, so a format that passed validation yields
        // a 64-byte key.
        byte[] keyBytes = AesSivKeyGenerator.randomBytes(keyFormat.getKeySize());
        ByteString keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.length);
        // copyOnWrite comes before each direct write to builder.instance, as protobuf-lite
        // builders need before their message is mutated.
        builder.copyOnWrite();
        AesSivKey.setKeyValue((AesSivKey) builder.instance, keyValue);
        builder.copyOnWrite();
        // Sets the version field back to its default.
        AesSivKey.resetVersion((AesSivKey) builder.instance);
        return (AesSivKey) builder.build();
      }
    };
  }
}
