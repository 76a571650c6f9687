package Almacen;

public class EInventario {

}
