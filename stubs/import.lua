-- Stand-in for the host app's import module: import(name) binds the Java class named in full
-- under its simple name and returns it.
function import(name)
  local class = luajava.bindClass(name)
  _G[name:match("[^.]+$")] = class
  return class
end
