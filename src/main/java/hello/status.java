/*
 * Integer codes for the stopwatch states that MBCanvas keeps in statu.
 */
package hello;

class status {
    static int begin = 0;
    static int run = 1;
    static int stop=2;
}
