/*
 * Registers the KmsEnvelopeAeadKey type with i4.f_2. The b_2 passed to super turns a parsed g0_2
 * key into a KmsEnvelopeAead. The factory from c parses an h0_2 format and builds a new g0_2
 * holding it. e parses serialized keys, f passes x() of a key to r_2.c, and d reports REMOTE.
 */
package crypto.keymanager;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;

import p4.g0_2;
import p4.h0_2;
import p4.y_2;

import q4.r_2;

/**
 * This key manager generates new {@code KmsEnvelopeAeadKey} keys and produces new instances of {@code
 * KmsEnvelopeAead}.
 */
public class KmsEnvelopeAeadKeyManager extends i4.f_2 {
  public KmsEnvelopeAeadKeyManager() {
    super(
        g0_2.class,
        new i4.f_2.b_2(i4.a_2.class) {
          @Override
          public Object a(Object key)
              throws GeneralSecurityException {
            g0_2 envelopeKey = (g0_2) key;
            String uri = envelopeKey.w().w();
            // The same URI both selects the client and is passed to it; the returned object
            // becomes the envelope's remoteAead.
            m4.b_2 kmsClient = i4.j_2.a(uri).a(uri);
            // v() of the inner message becomes the template from which KmsEnvelopeAead makes each
            // per-call key.
            return new KmsEnvelopeAead(envelopeKey.w().v(), kmsClient);
          }
        });
  }

  @Override
  public String a() {
    return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
  }

  @Override
  public y_2.c_2 d() {
    return y_2.c_2.REMOTE;
  }

  @Override
  public MessageLite e(ByteString byteString) {
    return g0_2.z(byteString, ExtensionRegistryLite.a());
  }

  @Override
  public void f(MessageLite key) throws GeneralSecurityException {
    r_2.c(((g0_2) key).x());
  }

  @Override
  public i4.f_2.a_2<h0_2, g0_2> c() {
    return new i4.f_2.a_2(
        h0_2.class) {
      @Override
      public void c(MessageLite variant) {}

      @Override
      public MessageLite b(ByteString byteString) {
        return h0_2.x(byteString, ExtensionRegistryLite.a());
      }

      @Override
      public Object a(
              MessageLite format) {
        // The parsed format is stored through g0_2.v, u sets another field, and i() finishes the
        // message that is returned.
        GeneratedMessageLite.Builder builder = g0_2.y();
        builder.k();
        g0_2.v((g0_2) builder.d_3, (h0_2) format);
        builder.k();
        g0_2.u((g0_2) builder.d_3);
        return (g0_2) builder.i();
      }
    };
  }
}
