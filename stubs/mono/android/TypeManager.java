// Stand-in for the Xamarin.Android runtime's TypeManager: it records each activation, as no managed
// object can be made here.
package mono.android;

public class TypeManager
{
	public record Activation (String type, String signature, Object instance, Object[] arguments) {}

	public static final java.util.List<Activation> activations = new java.util.ArrayList<> ();

	public static void Activate (String typeName, String sig, Object instance, Object[] parameterList)
	{
		activations.add (new Activation (typeName, sig, instance, parameterList));
	}
}
