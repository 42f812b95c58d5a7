/*
 * Registers the AES-SIV key manager and the SIV primitive wrapper with KeyManagerRegistry2 when
 * the class is first initialized. A registration failure becomes an ExceptionInInitializerError.
 */
package crypto;

import app.export.KeyManagerRegistry2;

import java.security.GeneralSecurityException;

import cryptoproto.ProtoFieldNumbers;

public final class SivRegistration {
  public static final int VERSION = 0;

  static {
    new AesSivKeyManager();
    int configNameFieldNumber = ProtoFieldNumbers.CONFIG_NAME_FIELD_NUMBER;
    try {
      KeyManagerRegistry2.registerKeyManager(new AesSivKeyManager(), true);
      KeyManagerRegistry2.registerPrimitiveWrapper(new SivPrimitiveWrapper());
    } catch (GeneralSecurityException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
