/*
 * Envelope-encrypts data with a fresh key per call. Method a builds a new key from the template in
 * keyProto, passes its serialized bytes through remoteAead.a, and seals the plaintext with the
 * object p.c returns for that key type and those bytes. It then packs a 4-byte big-endian length,
 * the wrapped key and the ciphertext into one array, and b splits that layout back apart. Key
 * creation runs under a lock on p.class, while the remote call and the data step run outside it.
 */
package crypto.keymanager;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import app.export.p;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import p4.a0_2;

/** Implementation of envelope encryption with KMS. */
public final class KmsEnvelopeAead implements i4.a_2 {
  public final a0_2 keyProto;
  public final i4.a_2 remoteAead;
  /**
   * Zero-length associated data that both a and b pass to every remoteAead call; the caller's
   * associatedData goes only to the data step.
   */
  public static final byte[] EMPTY_AAD = new byte[0];

  public KmsEnvelopeAead(a0_2 keyProto, i4.a_2 remoteAead) {
    this.keyProto = keyProto;
    this.remoteAead = remoteAead;
  }

  @Override
  public byte[] a(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException {
    //每加密一次随机生成一个key并用这个key加密明文，构造newKey
    MessageLite newKey;
    // Serializes the lookup, the permission check and key creation with any other code that
    // synchronizes on p.class.
    synchronized (p.class) {
      i4.d keyManagerContainer = p.b(keyProto.z()).b();
      if (!(Boolean) p.d.get(keyProto.z())) {
        throw new GeneralSecurityException("newKey-operation not permitted for key type " + keyProto.z());
      }
      ByteString keyFormatData = keyProto.A();
      try {
        // The key format parser may throw this exception without declaring it.
        if (false) {
          throw (InvalidProtocolBufferException) null;
        }
        // The format bytes are parsed, passed to c, then used to build the key, in that order; a
        // parse failure is rewrapped below with the factory's class name.
        i4.f_2.a_2 keyFactory = keyManagerContainer.a.c();
        MessageLite keyFormat = keyFactory.b(keyFormatData);
        keyFactory.c(keyFormat);
        newKey = (MessageLite) keyFactory.a(keyFormat);
      } catch (InvalidProtocolBufferException e) {
        throw new GeneralSecurityException(
            "Failures parsing proto of type ".concat(keyManagerContainer.a.c().a.getName()), e);
      }
    }
    // These same bytes feed both the wrapping call and the data primitive, so b must recover
    // exactly them from remoteAead.b.
    byte[] newKeyData = newKey.c();

    // KMS加密DEK
    byte[] encryptedKey = remoteAead.a(newKeyData, EMPTY_AAD);

    // 使用明文DEK加密数据
    byte[] ciphertext =
            p.c(
                            keyProto.z(),
                            ByteString.j(
                                newKeyData,
                                0, newKeyData.length),
                            i4.a_2.class)
                    .a(plaintext, associatedData);

    //将加密后的数据和加密后的DEK整合到一起，用于解密
    ByteBuffer output = ByteBuffer.allocate(4 + encryptedKey.length + ciphertext.length);
    // For example, a 60-byte wrapped key and 40 bytes of ciphertext give 4 + 60 + 40 = 104 bytes,
    // beginning 00 00 00 3C.
    output.putInt(encryptedKey.length).put(encryptedKey).put(ciphertext);
    return output.array();
  }

  @Override
  public byte[] b(final byte[] ciphertext, final byte[] associatedData)
      throws GeneralSecurityException {
    try {
      ByteBuffer buff = ByteBuffer.wrap(ciphertext);

      //获取加密后DEK长度
      int encryptedKeyLen = buff.getInt();
      // For a 100-byte input the length may be 1 to 96, and 0 or a negative value read from
      // corrupt bytes is rejected. A value of 96 leaves an empty data part, which is passed on as
      // it is.
      if (encryptedKeyLen <= 0 || encryptedKeyLen > ciphertext.length - 4) {
        throw new GeneralSecurityException("invalid ciphertext");
      }

      //解析加密后的DEK
      byte[] encryptedKey = new byte[encryptedKeyLen];
      buff.get(encryptedKey,0,encryptedKeyLen);

      //根据key长度自适应获取数据长度
      byte[] ciphereData = new byte[buff.remaining()];
      // The data part is whatever follows the wrapped key, so its length comes from the total.
      buff.get(ciphereData,0,buff.remaining());

      //解密明文DEK
      byte[] plaintextDek = remoteAead.b(encryptedKey, EMPTY_AAD);

      //解密数据
      i4.a_2 aead = p.c(keyProto.z(), ByteString.j(
      plaintextDek, 0, plaintextDek.length), i4.a_2.class);
      return aead.b(ciphereData, associatedData);

    } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
      // Inputs shorter than 4 bytes fail at getInt, and all of these buffer and array errors
      // become the same invalid-ciphertext error.
      throw new GeneralSecurityException("invalid ciphertext", e);
    }
  }
}
