package Components.estadsitica;

public class ConvertirTeaTemVcvAny {

    public double CalcuLarMontoPagar(double p0, double p1, double p2) {
        return /*GEN*/ 0d;
    }
}
