// Stand-in for Play services' GooglePlayServicesRepairableException.
package c.c.b.c.c;

public class h extends Exception {
}
