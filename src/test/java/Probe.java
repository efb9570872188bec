import org.microemu.MIDletBridge;
public class Probe {
	public static void main(String[] a) throws Exception {
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Jcvd" });
		Jcvd m = (Jcvd) MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 50; i++) { Thread.sleep(200); System.out.println(i + " " + m.screenName + " " + MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent()); if (m.screenName=="splash") break; }
		System.exit(0);
	}
}
