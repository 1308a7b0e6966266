/*
 * Receives the result code and raw data string of a sample load.
 */
package sample;

public interface SampleView {
    void onSampleLoaded(int resultCode, String datas);
}
