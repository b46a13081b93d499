/*
 * KeyMeta that also exposes primary, secondary and backup Pages and a Page list.
 */
package brarovik.signing;

import java.util.List;

public interface KeyProvider extends KeyMeta {
    int CODE_A = 0;
    int CODE_B = 1;
    int CODE_C = 2;
    int CODE_D = 3;


    Page getPrimaryKey();


    List<Page> getKeyList();


    Page getSecondaryKey();


    Page getBackupKey();
}
