/*
 * Declares clear, configure, refresh, and per-index status and enable operations.
 */
package util.device.control;

public interface DeviceController {
    void clear ( );
    void configure ( int domain , int level );
    int status ( int index );
    void setEnabled ( int index , boolean enable );
    void refresh ( );
}
