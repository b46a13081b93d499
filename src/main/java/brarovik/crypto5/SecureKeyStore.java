/*
 * Extends KeyService with a keystore that looks up, imports and uses SecureKey entries addressed
 * either by string alias or by integer id. Each lookup or operation method is generic in its
 * result, so the caller's target type picks the SecureKey subtype returned. Signing, verification
 * and key wrapping come in two forms: blocking forms that throw, and asynchronous forms that
 * report through a KeyService.Callback and declare no checked exceptions. Unwrapping has only the
 * blocking form.
 */
package brarovik.crypto5;

import brarovik.base.ApiException;
import brarovik.base.CodedException;
import brarovik.secure.ServiceException;
import brarovik.client.ClientException;
import brarovik.crypto.KeyService;
import brarovik.keys.KeyException;
import brarovik.request.Request2;
import brarovik.spec.OperationSpec;

/**
 * Key store mechanism.
 */
public interface SecureKeyStore extends KeyService {

    /**
     * Maps a usage string to a SecureKey.KeyType, the type that wrapKeyWith, wrapKeyAsync and
     * unwrapKeyWith take as a parameter.
     */
    public SecureKey.KeyType getKeyType(String usage)  throws CodedException;

    public   <T extends SecureKey> T importKey(final String alias, final byte[] data) throws ApiException, KeyException, ClientException, CodedException;

    public   <T extends SecureKey> T importKeyById(final int id, final byte[] data) throws ApiException, KeyException, ClientException, CodedException;

    public   <T extends SecureKey> T getKey(final String alias) throws ApiException, KeyException, ClientException, CodedException;

    public   <T extends SecureKey> T getKeyById(final int id) throws ApiException, KeyException, ClientException, CodedException;

    /**
     * An OperationSpec is taken here and by both wrap methods; verifyWith, verifyAsync and
     * unwrapKeyWith take none.
     */
    public   <T extends SecureKey> T signWith(final String alias, final Request2 request, final OperationSpec spec) throws ApiException, KeyException, ClientException, ServiceException, CodedException;

    public void signAsync(final String alias, final Request2 request, final OperationSpec spec, final KeyService.Callback callback);

    public   <T extends SecureKey> T verifyWith(final String alias, final Request2 request) throws ApiException, KeyException, ClientException, ServiceException, CodedException;

    public void verifyAsync(final String alias, final Request2 request, final KeyService.Callback callback);

    public   <T extends SecureKey> T wrapKeyWith(final String alias, final Request2 request,final SecureKey.KeyType keyType, final OperationSpec spec) throws ApiException, KeyException, ClientException, ServiceException, CodedException;

    public void wrapKeyAsync(final String alias, final Request2 request, final SecureKey.KeyType keyType, final OperationSpec spec,final KeyService.Callback callback);

    public   <T extends SecureKey> T unwrapKeyWith(final String alias, final Request2 request, final SecureKey.KeyType keyType) throws ApiException, KeyException, ClientException, ServiceException, CodedException;
}
