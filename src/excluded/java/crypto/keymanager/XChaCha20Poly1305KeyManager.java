/*
 * Manages XChaCha20Poly1305Key keys. The factory from c ignores the contents of its l0_2 format
 * and creates a k0_2 holding 32 new bytes from q_2.a. f passes x() to r_2.c and rejects any key
 * whose bytes are not 32 long. The b_2 given to super builds q4.h_2 from the key bytes, d reports
 * SYMMETRIC, and e parses serialized keys.
 */
package crypto.keymanager;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import p4.k0_2;
import p4.l0_2;
import p4.y_2;

import q4.q_2;
import q4.r_2;

/**
 * This key manager generates new {@code XChaCha20Poly1305Key} keys and produces new AEAD
 * instances.
 */
public class XChaCha20Poly1305KeyManager extends i4.f_2  {
  public XChaCha20Poly1305KeyManager() {
    super(
        k0_2.class,
        new i4.f_2.b_2(i4.a_2.class) {
          @Override
          public Object a(Object key) throws InvalidKeyException {
            return new q4.h_2(1, ((k0_2) key).w().q());
          }
        });
  }

  @Override
  public String a() {
    return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
  }

  @Override
  public y_2.c_2 d() {
    return y_2.c_2.SYMMETRIC;
  }

  @Override
  public MessageLite e(ByteString byteString) {
    return k0_2.z(byteString, ExtensionRegistryLite.a());
  }

  @Override
  public void f(MessageLite key) throws GeneralSecurityException {
    k0_2 chachaKey = (k0_2) key;
    r_2.c(chachaKey.x());

    // Only exactly 32 bytes pass, so a 16- or 64-byte key is rejected; this matches the 32 bytes
    // the factory below creates.
    if (chachaKey.w().size() != 32) {
      throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
    }
  }

  @Override
  public i4.f_2.a_2<l0_2, k0_2>
      c() {
    return new i4.f_2.a_2(
        l0_2.class) {
      @Override
      public void c(MessageLite format) {}

      @Override
      public MessageLite b(ByteString byteString) {
        return l0_2.u(byteString, ExtensionRegistryLite.a());
      }

      @Override
      public Object a(
              MessageLite format) {
        GeneratedMessageLite.Builder builder = k0_2.y();
        builder.k();
        k0_2.u((k0_2) builder.d_3);
        // The length 32 here must stay equal to the length f enforces, or newly made keys would
        // fail that check.
        byte[] keyValue = q_2.a(32);
        builder.k();
        k0_2.v((k0_2) builder.d_3, ByteString.j(keyValue, 0, keyValue.length));
        return (k0_2) builder.i();
      }
    };
  }
}
